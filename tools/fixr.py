#!/usr/bin/env python3
"""Puts back into every generated R.java the styleable entries for android attrs newer than API 29 (e.g.
ColorStateListItem_android_lStar) that fixres.py removed, with the ids of android-all's android.R.attr,
keeping each int[] sorted and re-numbering the index fields. usage: fixr.py removed.txt android-all.jar rdir"""
import re, subprocess, sys, os
removed, jar, rdir = sys.argv[1:4]
pairs = [l.split() for l in open(removed) if l.strip()]
if not pairs: sys.exit(0)
consts = subprocess.run(['javap', '-constants', '-classpath', jar, 'android.R$attr'], capture_output=True, text=True).stdout
ids = dict(re.findall(r'public static final int (\w+) = (-?\d+);', consts))
for root, _, fs in os.walk(rdir):
    for f in fs:
        if f != 'R.java': continue
        path = os.path.join(root, f); src = open(path).read()
        for sty in sorted(set(s for s, _ in pairs)):
            names = [a for s, a in pairs if s == sty and a in ids]
            m = re.search(r'(public static final int\[\] %s\s*=\s*\{)([^}]*)(\};)' % re.escape(sty), src)
            if not m or not names: continue
            old = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(2))]
            new = sorted(old + [int(ids[n]) for n in names])
            src = src[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in new) + '\n        ' + src[m.end(2):]
            def renum(fm):
                return f'{fm.group(1)}{new.index(old[int(fm.group(2))])};'
            src = re.sub(r'(public static (?:final )?int %s_\w+\s*=\s*)(\d+);' % re.escape(sty), renum, src)
            add = ''.join(f'        public static final int {sty}_android_{n} = {new.index(int(ids[n]))};\n' for n in names)
            src = src.replace(m.group(0)[:m.group(0).index('{')], add + '        ' + m.group(0)[:m.group(0).index('{')].lstrip(), 1)
        open(path, 'w').write(src)
print('fixr: styleables patched:', len(set(s for s, _ in pairs)))
