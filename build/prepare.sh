#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes on the class path (target/classes, test AARs into target/test-classes), compiles the
# resources with Debian's aapt (which writes R.java) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
T=$base/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    stamp=$d/.unpacked
    if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ ! -e "$out/.aar-$(basename "$d")" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null
      done
      touch "$stamp" "$out/.aar-$(basename "$d")"
    fi
  done
done

res_args=(-S src/main/res)
pkgs=com.midafen.im.core:org.matrix.olm
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
newest=$(find src/main/res src/main/AndroidManifest.xml ${asset_args[1]:-} "$T"/aar/main -newer "$T/resources.ap_" 2>/dev/null | head -1 || true)
if [ ! -e "$T/resources.ap_" ] || [ -n "$newest" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml "${res_args[@]}" \
    "${asset_args[@]}" --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lantelin.offmessenger
PROPS
