#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AndroidX/Material AARs, puts their
# classes on the classpath, compiles the app's and the libraries' res with Debian's aapt into R
# classes and the resource apk, and writes the config Robolectric reads to find that apk.
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools

unpack() { # aar, folder its classes go to
  local dir=$T/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

res_args=(-S src/main/res)
packages=()
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] || continue
  # What aapt v1 rejects in the libraries' res: <id name=".."/>, formats on android: attrs in
  # declare-styleable, and @id/ used before its @+id/.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.vellenia.TSDWIFI
EOF
