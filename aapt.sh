#!/bin/bash
# Links src/main/res with the AARs' resources into <build dir>/resources.ap_ and writes R.java for the app's
# package, for every other package the code imports R from, and for every AAR package.
# com.elrinex.sdk.R and com.torsavel.blelib.R are in the sources with fixed numbers: no R is written for them,
# and res/values/public.xml pins their resources to those numbers.
set -e
base="$(cd "$(dirname "$0")" && pwd)"
cd "${1:-$base/target}"
rm -rf aar-res && mkdir -p aar-res generated-sources/r
# The old support library is there for ARouter's classes only; its resources repeat androidx's.
for d in aar/*/res; do n=$(basename "$(dirname "$d")"); case $n in support-*) continue;; esac; cp -r "$d" "aar-res/$n"; done
# Debian's aapt reads <item type="id"> but not <id>, and its framework lacks android:lStar.
grep -rl '<id name' aar-res | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
grep -rl 'android:lStar' aar-res | xargs -r sed -i '/android:lStar/d'
# Its framework also lacks API 31's system colours: material's v31 dynamic colours go, and its defaults stand.
rm -rf aar-res/material-*/*-v31
# Nor does it read material's <macro> values (they are put in where they are used) or a format given again
# to a framework attribute (constraintlayout's android:translationX and the like).
grep -rl 'attr format="[a-z]*" name="android:' aar-res | xargs -r sed -i -E 's#<attr format="[a-z]+" name="(android:[A-Za-z]+)"#<attr name="\1"#g'
# It wants an id defined before a layout names it; aapt2 does not.
grep -rl '"@id/' aar-res/*/layout* | xargs -r sed -i 's#"@id/#"@+id/#g'
# A percentage dimen (material's FAB corner) is a fraction to it: given as <item type="dimen" format="fraction">.
grep -rl '<dimen name="[a-z0-9_]*">[0-9.]*%<' aar-res | xargs -r sed -i -E 's#<dimen name="([a-z0-9_]+)">([0-9.]+%)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g'
python3 - <<'PY'
import glob, re
macros = {}
for f in glob.glob('aar-res/*/values*/*.xml'):
    for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[n] = v.strip()
if macros:
    for f in glob.glob('aar-res/*/*/*.xml'):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
PY
app_pkgs="cn.quateza.patient.sport:com.torsavel.commonlib:com.dortano:com.huawei.hms.kit.hihealth"
pkgs=$(for f in aar/[!s]*/AndroidManifest.xml aar/s[!u]*/AndroidManifest.xml; do grep -oE 'package="[^"]+"' "$f" | cut -d'"' -f2; done | sort -u | paste -sd:)
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $(for d in aar-res/*; do echo -S $d; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ $assets --extra-packages "$app_pkgs:$pkgs"
# android:lStar (0x01010647) was left out for aapt: it goes back into ColorStateListItem, which androidx.core reads.
python3 - <<'PY'
import glob, re
for f in glob.glob('generated-sources/r/**/R.java', recursive=True):
    s = open(f, encoding='utf-8').read()
    m = re.search(r'(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(2))]
    at = sum(1 for i in ids if i < 0x01010647)
    ids.insert(at, 0x01010647)
    s = s[:m.start(2)] + ', '.join('0x%08x' % i for i in ids) + s[m.end(2):]
    s = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= at)) + ';', s)
    s = s.replace('int ColorStateListItem_android_alpha', 'int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % at, 1)
    open(f, 'w', encoding='utf-8').write(s)
PY
