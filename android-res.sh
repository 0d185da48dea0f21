#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs) that
# maven-dependency-plugin copied to target/aars, puts their classes where javac and the tests
# see them, and runs Debian's aapt over the app's and the libraries' resources, making
# com.tencent.mmm.R, each library's R and target/resources.ap_ for Robolectric; and runs aidl.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=(com.facebook)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  # test-only libraries go on the test class path
  out=$T/classes; [[ $name == monitor-* ]] && out=$T/test-classes
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
# Binder interfaces: Debian's aidl makes each src/main/aidl interface's Java (Stub and Proxy)
for f in $(grep -rl '^interface' src/main/aidl 2>/dev/null); do
  aidl -Isrc/main/aidl -o$T/generated-sources/r "$f"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tencent.mmm
PROPS
