#!/bin/sh
# Android resource step for the plain-Maven build. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the resolved AARs to $T/aar/<scope>/*.aar.
# Needs: aapt, android-framework-res, unzip (apt-get install aapt android-framework-res unzip).
set -eu
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# 1. explode each AAR; its classes.jar (and libs/*.jar) go to the main or the test class path
res="" pkgs=""
for aar in "$T"/aar/*/*.aar; do
  d="${aar%.aar}"
  case "$aar" in */test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # AAPT2-only shorthand that aapt 1 rejects ("Found tag id where item is expected")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done

# 2. aapt: app res first (it wins), AAR res as overlays; R.java for the app and for every AAR
#    package (library code reads its own R); resource apk
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I "$FRAMEWORK" --extra-packages "${pkgs#:}" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

# 3. where Robolectric finds manifest and resource apk: a class-path resource
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.xy.basics
PROPS
