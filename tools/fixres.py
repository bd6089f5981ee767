#!/usr/bin/env python3
"""Makes AAR res/ dirs (written for aapt2 / compileSdk 31+) linkable by Debian's aapt 1 against API 29:
drops -v30+ qualified dirs, <id> -> <item type="id">, inlines and drops <macro>, dedupes <attr> in a
<declare-styleable>, removes android:X attributes/items/attrs that API 29's framework-res lacks.
usage: fixres.py framework-res.apk resdir..."""
import os, re, shutil, subprocess, sys
from xml.dom import minidom
fw, dirs = sys.argv[1], sys.argv[2:]
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
ATTRS = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))
FWRES = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/\w+)', dump))
def too_new(n):
    m = re.search(r'-v(\d+)(?:$|-)', n); return m and int(m.group(1)) >= 30
def bad_android(name):  # 'android:lStar'
    return name.startswith('android:') and name[8:] not in ATTRS
def bad_ref(v):
    m = re.match(r'\s*[@?]\*?android:(?:(\w+)/)?(\w+)', v or '')
    if not m: return False
    t = m.group(1) or 'attr'
    return f'{t}/{m.group(2)}' not in FWRES
macros = {}
REMOVED = set()
for d in dirs:
    for sub in list(os.listdir(d)):
        if too_new(sub): shutil.rmtree(os.path.join(d, sub))
files = [os.path.join(r, f) for d in dirs for r, _, fs in os.walk(d) for f in fs if f.endswith('.xml')]
docs = {}
for f in files:
    try: docs[f] = minidom.parse(f)
    except Exception as e: print('skip', f, e); continue
    if os.path.basename(os.path.dirname(f)).startswith('values'):
        for m in docs[f].getElementsByTagName('macro'):
            macros[m.getAttribute('name')] = ''.join(c.data for c in m.childNodes if c.nodeType in (3, 4)).strip()
def fixval(v):
    return re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v)
for f, doc in docs.items():
    isval = os.path.basename(os.path.dirname(f)).startswith('values')
    for el in list(doc.getElementsByTagName('*')):
        if el.parentNode is None: continue
        for a in list(el.attributes.keys()):
            if bad_android(a) or bad_ref(el.getAttribute(a)): el.removeAttribute(a)
            else:
                v = fixval(el.getAttribute(a))
                if not isval: v = re.sub(r'^@id/', '@+id/', v)  # aapt2 allows forward @id refs, aapt 1 needs @+id
                el.setAttribute(a, v)
        for c in el.childNodes:
            if c.nodeType == 3 and '@macro/' in c.data: c.data = fixval(c.data)
        if not isval: continue
        if el.tagName == 'macro': el.parentNode.removeChild(el); continue
        if el.tagName == 'dimen' and ''.join(c.data for c in el.childNodes if c.nodeType == 3).strip().endswith('%'):
            el.tagName = el.nodeName = 'item'; el.setAttribute('type', 'dimen'); el.setAttribute('format', 'fraction')
        if el.tagName == 'id' and el.parentNode.tagName == 'resources':
            el.tagName = el.nodeName = 'item'; el.setAttribute('type', 'id')
        if el.tagName == 'attr' and el.getAttribute('name').startswith('android:') and el.hasAttribute('format'):
            el.removeAttribute('format')
        if el.tagName in ('attr', 'item', 'public') and bad_android(el.getAttribute('name')):
            if el.tagName == 'attr' and el.parentNode.tagName == 'declare-styleable':
                REMOVED.add((el.parentNode.getAttribute('name'), el.getAttribute('name')[8:]))
            el.parentNode.removeChild(el); continue
        if el.tagName == 'item' and bad_ref(''.join(c.data for c in el.childNodes if c.nodeType == 3)):
            el.parentNode.removeChild(el); continue
        if el.tagName == 'declare-styleable':
            seen = set()
            for a in [c for c in el.childNodes if c.nodeType == 1 and c.tagName == 'attr']:
                n = a.getAttribute('name')
                if n in seen: el.removeChild(a)
                seen.add(n)
    with open(f, 'w', encoding='utf-8') as out: out.write(doc.toxml())
out_name = os.environ.get('REMOVED_OUT', 'removed-styleable-attrs.txt')
if os.path.exists(out_name):  # a rerun over already fixed dirs finds nothing: keep what the first run removed
    REMOVED |= set(tuple(l.split()) for l in open(out_name) if l.strip())
with open(out_name, 'w') as out:
    out.writelines(f'{s} {a}\n' for s, a in sorted(REMOVED))
print(f'fixres: {len(docs)} xml files, {len(macros)} macros inlined, API-29 attrs known: {len(ATTRS)}')
