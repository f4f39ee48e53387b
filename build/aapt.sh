#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has copied
# every AAR (type aar, compile and test scope) to target/aar/<group path>/<artifact>/<version>/.
#  1. unpacks each AAR next to itself and unzips its classes.jar (+ libs/*.jar) into target/classes,
#     which is on the compile and the test class path
#  2. aapt: app res + each AAR's res -> R.java (app + every library package) and target/resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
BASE=$1; TARGET=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
GEN=$TARGET/generated-sources/r
mkdir -p "$TARGET/classes" "$GEN" "$TARGET/test-classes/com/android/tools"
RES_ARGS=(); PKGS=()
for aar in $(find "$TARGET/aar" -name '*.aar' | sort); do
  d=${aar%.aar}
  [ "$d" -nt "$aar" ] || { rm -rf "$d"; unzip -qo "$aar" -d "$d"; touch "$d"; }
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$TARGET/classes"; fi
  done
  # AndroidX AARs (here only for utilcode 1.30.7) redefine support attrs with other formats and
  # aapt rejects them: classes only, res left out (code reading androidx.*.R would fail)
  case "$aar" in "$TARGET/aar/androidx/"*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "aapt: ${#PKGS[@]} library res dirs, --extra-packages $EXTRA"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA:com.dorsario.component" -F "$TARGET/resources.ap_"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.galvarel.carservice
PROPS
