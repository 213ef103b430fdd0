#!/usr/bin/env bash
# Fetches the pinned AARs and jars, unpacks them (test AARs come from maven-dependency-plugin), puts their classes on
# the Maven class paths, links all resources with aapt v1 and writes R.java for the app + every library package.
# Usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$(mkdir -p "${2:-$B/target}" && cd "${2:-$B/target}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MAX_API=29   # what the Debian framework-res.apk knows (Android 10)
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$T/aars; GEN=$T/generated-sources/r; ASSETS=$T/merged-assets
rm -rf "$AARS" "$GEN" "$ASSETS"; mkdir -p "$AARS" "$GEN" "$ASSETS" "$T/classes" "$T/test-classes"

unpack() { # aar -> dir ; classes -> $2
  local f=$1 out=$2 n d
  n=$(basename "$f" .aar); d=$AARS/$n
  unzip -q -o "$f" -d "$d"
  rm -rf "$d/jni" "$d/lint.jar"     # native .so files are useless on the JVM
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$out" || [ $? -le 1 ]; }  # 1: warning (empty jar)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  return 0
}
# the pinned libraries of tools/android-libs.lock (g:a:v:type), fetched by one Maven run without transitives
mkdir -p "$T/libs-pom"
{ echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v t; do
    [ -n "$g" ] && echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < "$B/tools/android-libs.lock"
  echo '</dependencies></project>'; } > "$T/libs-pom/pom.xml"
rm -rf "$T/aar-files/main"
${MVN:-mvn} -B -q -f "$T/libs-pom/pom.xml" dependency:copy-dependencies -DoutputDirectory="$T/aar-files/main"
for f in "$T"/aar-files/main/*.jar; do unzip -q -o "$f" -d "$T/classes"; done
for f in "$T"/aar-files/main/*.aar; do unpack "$f" "$T/classes"; done
# test-scope AARs (androidx.test:monitor, espresso-idling-resource ... from robolectric): classes only
for f in "$T"/aar-files/test/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$f")" ] || unpack "$f" "$T/test-classes"
done

libr=(); resargs=()
for f in "$T"/aar-files/main/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs an R class if it has resources of its own or a non-empty R.txt
  if [ -s "$d/R.txt" ]; then libr+=("$pkg=$d/R.txt"); fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  [ -d "$d/res" ] || continue
  resargs+=(-S "$d/res")
done
# make newer-than-API-29 resources and aapt2-only syntax digestible for aapt v1
java "$B/tools/AarResPatch.java" $MAX_API $(printf '%s\n' "${resargs[@]}" | grep -v '^-S$')
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$ASSETS/"

mkdir -p "$T/r-txt"
set -x
"$AAPT" package -f -m --auto-add-overlay --non-constant-id \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${resargs[@]}" \
  -A "$ASSETS" -I "$FW" -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"
{ set +x; } 2>/dev/null
# R classes of the libraries, from their R.txt and the ids above
java "$B/tools/LibRGen.java" "$T/r-txt/R.txt" "$GEN" "${libr[@]}"
# tell Robolectric where the merged manifest / resource apk / assets are (what AGP's unitTests.includeAndroidResources writes)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
PROPS
