#!/usr/bin/env bash
# Unpacks every aar that Maven copied, puts their classes on the classpath, then has aapt write R for the app and
# each library, the binary resources, and Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
out=$(cd "${1:-target}" && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
for f in "$out"/aars/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d" && (cd "$d" && unzip -qo "$f"); fi
done
pkgs=()
for d in "$out"/aar/*/; do
    if [ -f "$d/classes.jar" ]; then (cd "$out/classes" && unzip -qo "$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ -d "$d/res" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.dalmelix.channel
PROPS
