#!/usr/bin/env bash
# Compiles every file of src/main, the pom's left-out list ignored, and prints the compiler's
# errors grouped by file (a count per file, then each error). When AppUtils.kt does not compile,
# its errors are listed and javac runs without it. Usage: bash maven/compile-all.sh [path filter]
# It builds into a fresh folder under target/, so several runs may go on at once.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
out=$(mktemp -d "$PWD/target/compile-all.XXXX")
trap 'rm -rf "$out" "$out.log"' EXIT
log=$out.log
mvn -Pall-files -B -Dapp.target="$out" compile > "$log" 2>&1
if grep -qE '^\[ERROR\] .*\.kt' "$log"; then
    grep -E '^(\[ERROR\]|e:) .*\.kt' "$log" > "$out.kt"
    mvn -Pall-files -B -Dapp.target="$out" -Dkotlin.phase=none compile > "$log" 2>&1
    cat "$out.kt" >> "$log"; rm -f "$out.kt"
fi
grep -E '^\[(ERROR|WARNING)\] /.*\.(java|kt)' "$log" | grep -E '^\[ERROR\]|\.kt' | sed -E 's/^\[(ERROR|WARNING)\] //' \
  | grep -E "${1:-.}" | sort -u -V \
  | awk -v top="$PWD/" '{ split($0, a, ":"); f = a[1]; sub(top, "", f); n[f]++; lines[f] = lines[f] "    " substr($0, length(a[1]) + 2) "\n" }
      END { total = 0; for (f in n) { printf "%s (%d)\n%s", f, n[f], lines[f]; total += n[f] } print total " errors in " length(n) " files" }'
