#!/bin/sh
# Unpacks each AAR dependency (classes into target/classes), then builds R.java for the app and for
# each AAR's package, and the resource table that Robolectric loads.
set -e
cd "$(dirname "$0")"
out=target/generated-sources/r; mkdir -p "$out" target/classes target/test-classes/com/android/tools
args="" pkgs=""
for aar in target/aar/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "../../$dir/classes.jar")
  [ -d "$dir/res" ] || continue
  # Debian's aapt reads API 29's framework table and the older values syntax
  find "$dir/res" -name '*.xml' -path '*values*' | xargs -r sed -i -e '/android:lStar/d' \
    -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/'
  args="$args -S $dir/res"
  pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $args \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$pkgs" -F target/resources.ap_
# Java for the binder interfaces in src/main/aidl, by Debian's aidl
rm -rf target/generated-sources/aidl; mkdir -p target/generated-sources/aidl
find src/main/aidl -name '*.aidl' | xargs -r aidl --lang=java -Isrc/main/aidl -otarget/generated-sources/aidl
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.stripe.cots
P
