#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes) and makes R for the app and for each library with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res_args=()
packages=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $t/classes
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorrivik.bbschat
PROPS
