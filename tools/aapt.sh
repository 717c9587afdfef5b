#!/bin/bash
# Packages src/main/res (and src/main/assets) with each AAR's res/ using Debian's aapt, and generates R for the app's
# package and every other R package the code imports.
# Usage: tools/aapt.sh AAR_DIR R_OUT_DIR APK_OUT
set -e
cd "$(dirname "$0")/.."
aars="$1"; rdir="$2"; apk="$3"
packages="cn.fenvonix.thbase:com.huawei.hms.sdk:thp.csii.com:com.melvitix.powerenter"
res=(-S src/main/res)
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages="$packages:$p"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$rdir" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$rdir" -F "$apk"
