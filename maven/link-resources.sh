#!/usr/bin/env bash
# Links the app's resources with every library's (rewritten for aapt 1 by rewrite-lib-res.py)
# using Debian's aapt against Debian's framework-res.apk: writes the R classes of the app and of
# every library package into $2/r, the resource apk $2/resources.ap_ and Robolectric's
# $2/test-config/com/android/tools/test_config.properties. $1 is maven/libs' target folder.
set -euo pipefail
mkdir -p "$2"
libs=$(cd "$1" && pwd) gen=$(cd "$2" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$gen"
# several builds may share $gen (maven/compile-all.sh): one links at a time
exec 9>"$gen/.lock"
flock 9
stamp=$gen/.linked
if [ -f "$stamp" ] && [ -z "$(find "$top/src/main/res" "$top/src/main/assets" "$top/src/main/AndroidManifest.xml" "$libs/aar-res/.unpacked" "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then exit 0; fi
packages=$(python3 "$top/maven/rewrite-lib-res.py" "$libs/aar-res" "$gen/lib-res")
args=()
for dir in "$gen"/lib-res/*; do args+=(-S "$dir"); done
rm -rf "$gen/r"; mkdir -p "$gen/r"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$top/src/main/res" "${args[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$gen/r" -F "$gen/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar (API 31, dropped above): it gets the index of lStar
core=$gen/r/androidx/core/R.java
if [ -f "$core" ] && ! grep -q 'ColorStateListItem_android_lStar' "$core"; then
    index=$(grep -oE 'ColorStateListItem_lStar *= *[0-9]+' "$core" | grep -oE '[0-9]+$')
    sed -i "s/\(public static final int ColorStateListItem_lStar *= *$index;\)/\1\n        public static final int ColorStateListItem_android_lStar = $index;/" "$core"
fi
mkdir -p "$gen/test-config/com/android/tools"
cat > "$gen/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$gen/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.fennovo.assortedverses.brazil
PROPS
touch "$stamp"
