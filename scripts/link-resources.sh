#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR in target/aars on the class path
# (target/classes) and links the app's resources with the AARs' ones through Debian's aapt, which writes R.java for
# the app, for com.zendanex.blastoise and for every AAR package, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-res"
packages=(com.zendanex.blastoise)
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir/x"
    unzip -qo "$aar" -d "$dir/x"
    [ -f "$dir/x/classes.jar" ] && unzip -qqo "$dir/x/classes.jar" -x 'META-INF/*' -d "$T/classes"
    for jar in "$dir"/x/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$T/classes"; done
    if [ -d "$dir/x/res" ]; then
      cp -r "$dir/x/res" "$dir/res"
      # what aapt1 can't read: <id name="x"/> and attributes newer than its framework
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p src/main/assets src/main/res
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
