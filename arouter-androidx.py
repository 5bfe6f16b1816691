#!/usr/bin/env python3
"""Makes ARouter's route processor know androidx fragments, as Jetifier does in an Android build.

arouter-compiler 1.5.2 takes a route target for a fragment only if it extends android.app.Fragment or
android.support.v4.app.Fragment. This writes a copy of it, version 1.5.2-androidx, into a file
repository under the build directory, with the support class's name replaced by androidx's.
"""
import os, sys, zipfile
build = sys.argv[1]
src = os.path.join(build, 'arouter/arouter-compiler-1.5.2')
dest = os.path.join(build, 'repo/com/alibaba/arouter-compiler/1.5.2-androidx')
os.makedirs(dest, exist_ok=True)
old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
with zipfile.ZipFile(src + '.jar') as zin, zipfile.ZipFile(os.path.join(dest, 'arouter-compiler-1.5.2-androidx.jar'), 'w') as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename.endswith('.class'):
            # a class file's constant is its length in two bytes, then the text
            data = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
        zout.writestr(item, data)
pom = open(src + '.pom').read().replace('<version>1.5.2</version>', '<version>1.5.2-androidx</version>', 1)
open(os.path.join(dest, 'arouter-compiler-1.5.2-androidx.pom'), 'w').write(pom)
