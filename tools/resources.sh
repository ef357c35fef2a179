#!/usr/bin/env bash
# Build step (run by pom.xml at generate-sources, with the build folder as its argument): puts
# the classes of the AARs that Maven copied on the class path, links the app's and the libraries'
# resources with Debian's aapt, and writes R for the app and each library package, the resource
# apk and Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-$PWD/target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for a in "$t"/aars/*.aar; do
  d=${a%.aar}
  if [ "$a" -nt "$d" ]; then
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    # Android 10's aapt knows no <id> tag and no format on a framework attribute.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -f "$t/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I $fw \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra" 2>&1 | grep -v '^    (skipping' || true
[ -f "$t/resources.ap_" ] || exit 1
cp src/main/AndroidManifest.xml "$t/AndroidManifest.xml"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galterex.android.booster.clean
PROPS
