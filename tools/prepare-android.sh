#!/usr/bin/env bash
# Build step run by pom.xml (maven-antrun-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars (and target/aars-test), puts their classes on
# the class path, and makes R for the app and each AAR package with Debian's aapt, plus
# target/app.ap_, the resource package Robolectric loads (src/test/resources/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/assets

unpack() { # <folder of .aar files> <where their classes go>
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2" || true
    done
  done
}
unpack $T/aars $T/classes
# Test-only AARs (androidx.test:monitor, which Robolectric brings) go on the test class path.
for a in $T/aars-test/*.aar; do
  [ -e "$a" ] || continue
  [ -e "$T/aars/$(basename "$a")" ] && rm -f "$a"
done
unpack $T/aars-test $T/test-classes

res=(-S src/main/res)
pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
# aapt refuses asset names outside ASCII (the app's font): they are added to the package after it.
rm -rf $T/assets-late && mkdir -p $T/assets-late
(cd $T && find assets -type f | LC_ALL=C grep -aP '[^\x00-\x7F]' || true) | while read -r f; do
  mkdir -p "$T/assets-late/$(dirname "$f")" && mv "$T/$f" "$T/assets-late/$f"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FW" -M src/main/AndroidManifest.xml \
  "${res[@]}" -A $T/assets -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} -F $T/app.ap_
[ -d $T/assets-late/assets ] && jar uf $T/app.ap_ -C $T/assets-late assets
exit 0
