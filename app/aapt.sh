#!/bin/bash
# $1 module dir, $2 target dir, $3 staged AAR dir (deps/target/aar)
set -euo pipefail
M=$1; T=$2; A=$3; ANDROID_ALL=$4
FW=/usr/share/android-framework-res/framework-res.apk
R=$T/generated-sources/r; S=$T/aar-res; mkdir -p "$T/test-manifest" "$R" "$T/test-classes/com/android/tools"
# Stage library res (copy), dropping what API-29 aapt v1 cannot link.
rm -rf "$S"; mkdir -p "$S"
LIBRES=(); PKGS=()
for d in "$A"/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$S/$n"
  LIBRES+=("$S/$n"); PKGS+=("$pkg")
done
python3 "$M/filter-res.py" "$S"
# extra app packages that need their own R (same ids as the app R)
EXTRA_APP=lokal.feature.matrimony:lokal.libraries.common:app:app.resources:lokal.feature.dynamic.content
SARGS=(-S "$M/../src/main/res"); for r in "${LIBRES[@]}"; do SARGS+=(-S "$r"); done
PK=$(IFS=:; echo "${PKGS[*]}"):$EXTRA_APP
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>#' \
  "$M/../src/main/AndroidManifest.xml" > "$T/test-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/test-manifest/AndroidManifest.xml" "${SARGS[@]}" -I "$FW" \
  -J "$R" --extra-packages "$PK" -F "$T/resources.ap_" \
  --min-sdk-version 24 --target-sdk-version 35
python3 "$M/patch-r.py" "$R" "$T/dropped-styleable-attrs.txt" "$ANDROID_ALL"
mkdir -p "$T/merged-assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$T/test-manifest/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=get.lokal.matrimony
P
echo "aapt: $(find "$R" -name R.java | wc -l) R.java files"
