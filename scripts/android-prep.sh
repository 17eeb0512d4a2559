#!/usr/bin/env bash
# Run by Maven in generate-sources, after dependency:build-classpath wrote target/aar-main.txt and
# target/aar-all.txt (':'-separated .aar paths).
# 1. unzips every AAR to target/aar/ and its classes.jar (+ libs/*.jar) into target/classes
#    (compile/runtime AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
# 2. aapt: R.java for the app and every library package with resources, and target/resources.apk;
# 3. writes com/android/tools/test_config.properties so that Robolectric reads that apk and the manifest.
set -euo pipefail
base=$1; t=$base/target; fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "android-prep: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1
fi
main=":$(cat "$t/aar-main.txt"):"
IFS=: read -r -a all <<< "$(cat "$t/aar-all.txt")"
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=(); i=0
for a in "${all[@]}"; do
  [ -n "$a" ] || continue
  i=$((i + 1)); d=$t/aar/$i-$(basename "$a" .aar)   # two AARs are both named runtime-1.1.1.aar
  unzip -qo "$a" -d "$d"
  case "$main" in *":$a:"*) out=$t/classes ;; *) out=$t/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$t/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.apk" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/resources.apk" > "$t/test-classes/com/android/tools/test_config.properties"
