#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (v1) against the AARs' and the splash screen's
# resources: target/app.ap_ and the R classes of every library package. The app's own R.java
# (src/main/java) is the one compiled, so aapt's copy of it is dropped; res/values/public.xml pins
# its ids. Also unzips the test AARs' classes and writes Robolectric's test_config.properties.
# Args: <src/main> <splash-screen src/main> <aar-res dir> <target dir>
set -euo pipefail
main=$1; splash=$2; aars=$3; target=$4
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"; work="$target/aapt-res"
rm -rf "$gen" "$work"; mkdir -p "$gen" "$work"

# aapt v1 reads neither <id name=".."/> nor android:lStar (API 31): copy each library's res and mend.
resargs=(-S "$main/res")
for dir in "$aars"/*/res; do
  name=$(basename "$(dirname "$dir")")
  cp -r "$dir" "$work/$name"
  find "$work/$name" -name '*.xml' -path '*values*' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
  resargs+=(-S "$work/$name")
done
# The splash screen's values/refs.xml points launch_screen at itself; the app's layout defines it.
cp -r "$splash/res" "$work/splash"; rm -f "$work/splash/values/refs.xml"
resargs+=(-S "$work/splash")

extra=org.devio.rn.splashscreen
for dir in "$aars"/*; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && extra="$extra:$pkg"
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -I "$framework" \
  "${resargs[@]}" --extra-packages "$extra" -J "$gen" -F "$target/app.ap_"
rm -f "$gen/com/evdenia/app/TrainPassNative/R.java"

# androidx.test:monitor and the like: AARs whose classes Maven leaves off the test class path.
mkdir -p "$target/test-aar-classes"
for aar in "$target"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > "$target/test-aar-classes.jar"
  unzip -q -o "$target/test-aar-classes.jar" -d "$target/test-aar-classes"
done
rm -f "$target/test-aar-classes.jar"

conf="$target/test-classes/com/android/tools"; mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.evdenia.app.TrainPassNative
PROPS
