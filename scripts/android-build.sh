#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = extra res dirs, ':'-separated (optional)
# Input : target/aars/{main,test}/*.aar  (copied there by maven-dependency-plugin:copy-dependencies)
# Output: AAR classes unpacked into target/classes (main) and target/test-classes (test AARs),
#         target/generated-sources/r/**/R.java (app + one R per AAR package),
#         target/android/resources.ap_ (binary resources for Robolectric),
#         target/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are).
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(cd "$2" && pwd); EXTRA_RES=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-build.sh: needs Debian's aapt2 and framework-res.apk: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-build.sh: needs unzip (apt-get install unzip)" >&2; exit 1; }

A=$OUT/android; GEN=$OUT/generated-sources/r
rm -rf "$A" "$GEN"; mkdir -p "$A/libs" "$A/flat" "$A/symbols" "$GEN" "$OUT/classes" "$OUT/test-classes"

# 1. Unpack every AAR; put its classes.jar (and libs/*.jar) on the class path by extracting into the output dir.
for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$A/libs/$scope/$name
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class' 2> >(grep -v 'caution: excluded filename not matched' >&2)
    done
    [ "$scope" = main ] || continue
    # an R class for every library that has symbols
    if [ -s "$d/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      cat "$d/R.txt" >> "$A/symbols/$pkg"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$A/flat/$name.zip"
    fi
  done
done

# 2. androidx.core >= 1.7 references android:attr/lStar (API 31); framework-res.apk is API 29.
#    Link against a tiny extra "android" package holding just that attribute, at its real id
#    (android.R.attr.lStar = 0x01010647), so the styleable arrays match the framework Robolectric runs.
S=$A/framework-extra; mkdir -p "$S/res/values"
cat > "$S/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
XML
cat > "$S/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
XML
aapt2 compile --dir "$S/res" -o "$S/res.zip"
aapt2 link -x --manifest "$S/AndroidManifest.xml" -o "$S/framework-extra.apk" "$S/res.zip"

# 3. Compile app resources and link everything (libraries as overlays, then extra res dirs, app last = highest priority).
aapt2 compile --dir "$BASE/src/main/res" -o "$A/flat/app.zip"
overlays=()
for f in "$A"/flat/*.zip; do [ "$f" = "$A/flat/app.zip" ] || overlays+=(-R "$f"); done
IFS=: read -r -a extra_dirs <<< "$EXTRA_RES"
for i in "${!extra_dirs[@]}"; do
  dir=${extra_dirs[$i]}; [ -n "$dir" ] || continue
  aapt2 compile --dir "$BASE/$dir" -o "$A/extra-$i.zip"; overlays+=(-R "$A/extra-$i.zip")
done
aapt2 link -o "$A/resources.ap_" \
  -I "$FRAMEWORK" -I "$S/framework-extra.apk" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" "$A/flat/app.zip" \
  --output-text-symbols "$A/R.txt"

# 4. R.java: the app's R has every symbol; each library's R only the symbols of its own R.txt,
#    all with the final ids from the link (what AGP does; far smaller than aapt2 --extra-packages).
cat > "$A/rgen.awk" <<'AWK'
FNR == NR { k = $2 " " $3; t[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
{ k = $2 " " $3
  if (k in done) next
  if (!(k in val)) { missing++; next }
  done[k] = 1
  if (!($2 in body)) order[n++] = $2
  body[$2] = body[$2] "    public static final " t[k] " " $3 " = " val[k] ";\n" }
END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
  for (i = 0; i < n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
  print "}"
  if (missing) printf "android-build.sh: %s: %d symbols of its R.txt are not in the linked resources\n", pkg, missing > "/dev/stderr" }
AWK
rgen() { # $1 = package, $2 = symbol list (R.txt)
  local dir=$GEN/${1//.//}; mkdir -p "$dir"
  awk -v pkg="$1" -f "$A/rgen.awk" "$A/R.txt" "$2" > "$dir/R.java"
}
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
rgen "$app_pkg" "$A/R.txt"
for f in "$A"/symbols/*; do [ -e "$f" ] && rgen "$(basename "$f")" "$f"; done

# 5. Tell Robolectric (binary resources mode) where the app's manifest and compiled resources are.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-build.sh: $(ls "$OUT"/aars/main/*.aar 2>/dev/null | wc -l) main AARs, $(ls "$OUT"/aars/test/*.aar 2>/dev/null | wc -l) test AARs, R classes: $app_pkg $(ls "$A/symbols" | paste -sd" " -)"
