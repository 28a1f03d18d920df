#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes) and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T="${1:-target}"
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/aar-res $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); [ -d "$T/aar/$n" ] || unzip -qo "$f" -d "$T/aar/$n"
done
pkgs=()
args=()
for d in $T/aar/*/; do
  n=$(basename "$d")
  if [ ! -e "$T/aar-res/$n.done" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x "META-INF/*" -d $T/classes >/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d $T/classes >/dev/null; done
    if [ -d "$d/res" ] && [ "$n" != recyclerview ]; then
      rm -rf "$T/aar-res/$n"; cp -r "$d/res" "$T/aar-res/$n"
      find "$T/aar-res/$n" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    touch "$T/aar-res/$n.done"
  fi
  if [ -d "$T/aar-res/$n" ] && [ -n "$(ls -A "$T/aar-res/$n")" ]; then
    args+=(-S "$T/aar-res/$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.github.tvbox.osc.jun
P
