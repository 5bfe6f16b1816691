#!/usr/bin/env python3
"""Does for two libraries what Jetifier does in an Android build: moves their support-library names to androidx.

- arouter-compiler 1.5.2 takes a route target for a fragment only if it extends android.app.Fragment or
  android.support.v4.app.Fragment: a copy of it, version 1.5.2-androidx, is written into a file
  repository under the build directory, with the support class's name replaced by androidx's.
- The refresh layout (com.scwang.smart) is built on the support library: its classes, unpacked into the
  build's classes, are pointed at androidx's and material's, so that it sees the app's views.
"""
import glob, os, sys, zipfile
build = sys.argv[1]

def rewrite(data, names):
    """The class file with the names replaced in every text constant of its constant pool."""
    count = int.from_bytes(data[8:10], 'big')
    out, i, n = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in names:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])

src = os.path.join(build, 'arouter/arouter-compiler-1.5.2')
dest = os.path.join(build, 'repo/com/alibaba/arouter-compiler/1.5.2-androidx')
os.makedirs(dest, exist_ok=True)
fragment = [(b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment')]
with zipfile.ZipFile(src + '.jar') as zin, zipfile.ZipFile(os.path.join(dest, 'arouter-compiler-1.5.2-androidx.jar'), 'w') as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        zout.writestr(item, rewrite(data, fragment) if item.filename.endswith('.class') else data)
pom = open(src + '.pom').read().replace('<version>1.5.2</version>', '<version>1.5.2-androidx</version>', 1)
open(os.path.join(dest, 'arouter-compiler-1.5.2-androidx.pom'), 'w').write(pom)

support = [(b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
           (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
           (b'android/support/v4/content/', b'androidx/core/content/'),
           (b'android/support/v4/graphics/', b'androidx/core/graphics/'),
           (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
           (b'android/support/v4/view/', b'androidx/core/view/'),
           (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
           (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
           (b'android/support/annotation/', b'androidx/annotation/')]
for f in glob.glob(os.path.join(build, 'classes/com/scwang/**/*.class'), recursive=True):
    data = open(f, 'rb').read()
    if b'android/support/' in data:
        open(f, 'wb').write(rewrite(data, support))
