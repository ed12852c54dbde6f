#!/usr/bin/env bash
# Compiles every file of src/main, the pom's left-out list ignored, and prints the compiler's
# errors grouped by file (a count per file, then each error). When AppUtils.kt does not compile,
# its errors are listed and javac runs without it. Usage: bash maven/compile-all.sh [path filter]
# It compiles into a fresh folder under target/, so several runs may go on at once; set
# SKIP_KOTLIN=1 to leave AppUtils.kt out and save time.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
out=$(mktemp -d "$PWD/target/compile-all.XXXX")
trap 'rm -rf "$out" "$out.log"' EXIT
log=$out.log
opts=(-o -Pall-files -B -Dapp.target="$out" -Dgen.dir="$PWD/target/app/generated")
[ -n "${SKIP_KOTLIN:-}" ] && opts+=(-Dkotlin.phase=none)
mvn "${opts[@]}" compile > "$log" 2>&1
if grep -qE '^\[ERROR\] .*\.kt' "$log"; then
    grep -E '^(\[ERROR\]|e:) .*\.kt' "$log" > "$out.kt"
    mvn "${opts[@]}" -Dkotlin.phase=none compile > "$log" 2>&1
    cat "$out.kt" >> "$log"; rm -f "$out.kt"
fi
grep -E '^\[(ERROR|WARNING)\] /.*\.(java|kt)' "$log" | grep -E '^\[ERROR\]|\.kt' | sed -E 's/^\[(ERROR|WARNING)\] //' \
  | grep -E "${1:-.}" | sort -u -V \
  | awk -v top="$PWD/" '{ split($0, a, ":"); f = a[1]; sub(top, "", f); n[f]++; lines[f] = lines[f] "    " substr($0, length(a[1]) + 2) "\n" }
      END { total = 0; for (f in n) { printf "%s (%d)\n%s", f, n[f], lines[f]; total += n[f] } print total " errors in " length(n) " files" }'
