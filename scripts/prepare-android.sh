#!/usr/bin/env bash
# Build step called by the pom: puts the unpacked AARs' classes on the class path, runs Debian's aapt
# over the app's and the AARs' resources (R.java for every package, the resource apk) and writes
# Robolectric's test_config.properties.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
pkgs=lib.news.app.core
resargs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); d="$T/aars/$name"
  case "$name" in monitor|espresso-idling-resource) out="$T/test-classes";; *) out="$T/classes";; esac
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" 2>/dev/null || true; done
    [ -d "$d/res" ] && { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    touch "$d/.unpacked"
  fi
  [ "$out" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
done
aapt package -f -m -J "$T/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" \
  "${resargs[@]}" --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=no.nyhetsvarsel.sognavis
PROPS
