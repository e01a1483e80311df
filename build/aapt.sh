#!/usr/bin/env bash
# Resource step: puts each unpacked AAR's classes on the class path and makes R and the .ap_ with one aapt call.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for f in $T/aar/*.aar; do
  name=$(basename "$f" .aar) aar=$T/aar/$name
  [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
  dest=$T/classes; [[ $name == *monitor* ]] && dest=$T/test-classes
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $dest
  if [ -d "$aar/res" ] && [[ $name != *monitor* ]]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/app.ap_
