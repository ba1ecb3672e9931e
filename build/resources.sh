#!/usr/bin/env bash
# Unpacks the AARs (classes into the class output, res/ for aapt), then runs Debian's aapt over src/main/res and the AARs' res/: writes R.java for the app's packages and
# every library package, the packaged resources (.ap_) and the test_config.properties Robolectric reads.
set -euo pipefail
base=$1; out=$2; classes=$3
aar=$out/aar; gen=$out/generated-sources/r; cfg=$out/test-config/com/android/tools
mkdir -p "$gen" "$cfg" "$base/src/main/assets"
mkdir -p "$aar" "$classes"
for f in "$out"/aar-files/*.aar; do
  d=$aar/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$classes"
  done
  touch "$d"
done
# Packages whose R the code imports, plus each library's own package.
pkgs="com.elvozo.android.app:com.elvozo.android.res:com.elvozo.android.resources:com.norvomex.lib:com.privirix.app"
res=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$cfg/test_config.properties" <<EOP
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elvozo.android
EOP
