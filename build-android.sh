#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   build-android.sh <basedir> <target dir> <app package> "<sources not compiled yet>"
# Needs: apt-get install -y aapt android-framework-res   (and unzip)
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=${2:-$BASE/target}
PKG=${3:-com.zenreren.llkx}
SKIP=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS="$T/aars"

# 0. unzip target/aars/{main,test}/*.aar (copied there by maven-dependency-plugin) into target/aars/{main,test}/<name>/
for a in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
done

# 0b. the sources to compile: src/main/java without the not-compiled list (pom.xml)
SRC="$T/src-main"
rm -rf "$SRC"; mkdir -p "$SRC"; cp -r "$BASE/src/main/java/." "$SRC/"
for f in $SKIP; do rm -f "$SRC/$f"; done

# 1. classes.jar (+ libs/*.jar) of every AAR -> output dirs, so kotlinc/javac/surefire see them
explode() { # <aar dir root> <dest>
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
explode "$AARS/main" "$T/classes"
explode "$AARS/test" "$T/test-classes"

# 2. aapt: app res first (wins), then every AAR's res as overlay; R.java for app + library packages
RES=(-S "$BASE/src/main/res")
PKGS=(com.evrovan.feedads)   # the ad SDK in this tree reads its own R
for d in "$AARS"/main/*/; do
  [ -d "$d" ] || continue
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  p=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$T/generated-sources/r"
OUT="$T/android"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" -A "$OUT/assets" \
  --custom-package "$PKG" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_"

# 3. Robolectric build-system config (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "build-android.sh: R for $PKG + ${#PKGS[@]} library packages; apk $OUT/resources.ap_"
