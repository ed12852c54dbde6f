#!/usr/bin/env bash
# Unpacks the AARs that maven/libs copied into $1/aar: each classes.jar (and any jar under libs/)
# into $1/classes, each res folder into $1/aar-res/<name>/res and each manifest into
# $1/aar-res/<name>/AndroidManifest.xml. Skips the work when nothing changed.
set -euo pipefail
dir=$1
stamp=$dir/aar-res/.unpacked
if [ -f "$stamp" ] && [ -z "$(find "$dir/aar" -newer "$stamp" -name '*.aar')" ]; then exit 0; fi
rm -rf "$dir/aar-res" "$dir/tmp"
mkdir -p "$dir/classes" "$dir/aar-res" "$dir/tmp"
for aar in "$dir"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    out=$dir/aar-res/$name
    mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dir/classes"
    done
    rm -rf "$out/classes.jar" "$out/libs"
done
rm -rf "$dir/tmp"
touch "$stamp"
