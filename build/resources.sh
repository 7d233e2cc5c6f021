#!/usr/bin/env bash
# Resources step: unpacks the support AARs (classes into the class path, res into aapt),
# runs Debian's aapt over the app's res and theirs, writes R for the app and each library
# package, and the test_config.properties through which Robolectric finds them.
set -euo pipefail
out=${1:-target}; fw=${2:-/usr/share/android-framework-res/framework-res.apk}
root=$(pwd)
mkdir -p "$out/classes" "$out/aar-res" "$out/generated-sources/r" "$out/test-config/com/android/tools" "$out/assets"
args=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar-res/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
abs=$(cd "$out" && pwd)
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$abs/resources.ap_
android_merged_assets=$abs/assets
android_custom_package=com.obberex.frame
PROPS
