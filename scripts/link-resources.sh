#!/usr/bin/env bash
# Unpacks each AAR that pom.xml fetched into BUILD_DIR/aars, then links the app's res/ and assets/ with the
# AARs' res/ by Debian's aapt:
# writes R.java for the app and for each library package (same ids), the resource package Robolectric loads,
# and Robolectric's test_config.properties that points at them.
# Usage: link-resources.sh BUILD_DIR
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
for f in "$out"/aars/*.aar; do
    d=${f%.aar}
    if [ ! -f "$d/AndroidManifest.xml" ]; then
        mkdir -p "$d" && (cd "$d" && jar xf "$f")
    fi
done
res=()
pkgs=()
for d in "$out"/aars/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.lorvezo.khp
PROPS
