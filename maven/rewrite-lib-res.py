#!/usr/bin/env python3
"""Copies the res folders of the unpacked AARs into a form that Debian's aapt 1 (framework API 29)
links: folders qualified -v30 and higher are skipped, <macro> values are written where
@macro/NAME is used, android:lStar (API 31) is dropped, <id name> becomes <item type="id">,
android: attrs inside a styleable lose their format, an attr named twice in one styleable is
kept once, fraction dimens become <item type="dimen" format="fraction">, and @id/ in layouts
becomes @+id/. Usage: rewrite-lib-res.py <aar-res dir> <out dir>; prints each package name."""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)

def too_new(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m is not None and int(m.group(1)) >= 30

def fix_styleables(text):
    def one(match):
        seen = set()
        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, match.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', one, text, flags=re.S)

packages = []
for lib in sorted(os.listdir(src)):
    manifest = os.path.join(src, lib, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            packages.append(m.group(1))
    res = os.path.join(src, lib, 'res')
    if not os.path.isdir(res):
        continue
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res, folder)):
                text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[name] = value.strip()
    for folder in os.listdir(res):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(out, lib, folder), exist_ok=True)
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            target = os.path.join(out, lib, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding='utf-8').read()
            for _ in range(3):
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            if folder.startswith('values'):
                text = fix_styleables(text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(target, 'w', encoding='utf-8').write(text)
print(':'.join(packages))
