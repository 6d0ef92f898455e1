#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml).
#  1. unpacks target/aar-files/*.aar into target/aars/<name>/ (and test-aar-files -> test-aars),
#     rewriting the little aapt2-only syntax in AAR values that aapt 1 rejects;
#  2. compiles the app's res/ together with the res/ of every AAR with Debian's aapt 1
#     (-I API 29 framework-res.apk + -I target/framework-extra.apk for newer framework attrs),
#     writing R.java for the app package, the app's extra packages and every AAR package that
#     has resources, and packs resources.arsc + compiled AndroidManifest.xml + res/ + assets/
#     into target/resources.ap_, which Robolectric loads (src/test/resources/com/android/tools/
#     test_config.properties). Skipped when nothing changed since the last run.
#
# usage: android-resources.sh <basedir> <build dir> <framework-res.apk> <extra app packages a:b:c>
#                              <classes dir> <test-classes dir>
set -euo pipefail
basedir=$1 target=$2 framework=$3 app_extra=$4 classes=$5 test_classes=$6
manifest=$basedir/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
out=$target/resources.ap_

# aapt2-only syntax found in AAR values that aapt 1 rejects, rewritten to aapt 1 syntax:
#  - <id name="x"/>  ->  <item type="id" name="x"/>   (lifecycle >= 2.3, savedstate >= 1.1, activity...)
#  - <attr format="..." name="android:x"/> in a declare-styleable -> <attr name="android:x"/>
#    (constraintlayout >= 2.0 re-declares framework attrs with a format; aapt 1: "already defined")
# Set AAR_RES_FIXUPS=0 to see what aapt 1 says without them.
fix_res() { # <unpacked aar dir>
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

extract() { # <zip> <dest dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}

unpack() { # <dir with *.aar> <dest dir> <classes dir the AAR classes get unzipped into (by antrun)>
  mkdir -p "$2"
  local aar name d
  # an AAR that is no longer a dependency (version changed): drop it, and the AAR classes with it
  for d in "$2"/*/; do
    [ -d "$d" ] || continue
    name=$(basename "$d")
    if [ ! -f "$1/$name.aar" ]; then
      echo "dropping stale $name (and $3)"; rm -rf "$d" "${3:?}"
    fi
  done
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -f "$2/$name/.unpacked" ] || [ "$aar" -nt "$2/$name/.unpacked" ]; then
      rm -rf "${2:?}/$name"; mkdir -p "$2/$name"
      extract "$aar" "$2/$name"
      [ "${AAR_RES_FIXUPS:-1}" = 0 ] || fix_res "$2/$name"
      touch "$2/$name/.unpacked"
    fi
  done
}
unpack "$target/aar-files" "$target/aars" "$classes"
unpack "$target/test-aar-files" "$target/test-aars" "$test_classes"

extra_src=$basedir/src/build/framework-extra
# up to date? (directories are included, so deleted files count as changes too)
if [ -f "$out" ] && [ -d "$gen" ] && [ -z "$(find "$manifest" "$basedir/src/main/res" "$basedir/src/main/assets" \
     "$extra_src" "$target"/aars/*/.unpacked "$target/aars" "$0" -newer "$out" 2>/dev/null | head -n1)" ]; then
  echo "android resources up to date"; exit 0
fi

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")
res_args=(-S "$basedir/src/main/res")   # first -S wins: the app's own res override the libraries'
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args+=(-A "$basedir/src/main/assets")
[ -d "$target/generated-assets" ] && asset_args+=(-A "$target/generated-assets")   # echarts script (pom)
pkgs=()
for d in "$target"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  # an AAR with a non-empty R.txt has code that reads <its package>.R at run time
  [ -s "$d/R.txt" ] && pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
done
extra=$( { tr ':' '\n' <<<"$app_extra"; printf '%s\n' "${pkgs[@]}"; } | grep -v -x -e '' -e "$app_pkg" | sort -u | paste -sd: )

# framework attributes newer than API 29 (android:lStar, used by androidx.core >= 1.7)
extra_fw=$target/framework-extra.apk
aapt package -f -x -M "$extra_src/AndroidManifest.xml" -S "$extra_src/res" -F "$extra_fw"

rm -rf "$gen"; mkdir -p "$gen"
set -x
# "ResourceType W ... entry count inconsistent" warnings come from the second -I and are harmless
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" -I "$extra_fw" -J "$gen" -F "$out"
