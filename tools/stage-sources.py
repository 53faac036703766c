#!/usr/bin/env python3
"""Copy every file under src/main/java that left-out.txt does not name into a staged source folder,
which the Kotlin and Java compilers build. argv: project root, staged folder."""
import os, shutil, sys
root, out = sys.argv[1:3]
left = set()
for line in open(os.path.join(root, 'left-out.txt'), encoding='utf-8'):
    line = line.strip()
    if line and not line.startswith('#'):
        left.add(line.split('\t')[0].strip())
src = os.path.join(root, 'src/main/java')
shutil.rmtree(out, ignore_errors=True)
n = 0
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), root)
        if rel in left or not f.endswith(('.kt', '.java')):
            continue
        dst = os.path.join(out, os.path.relpath(os.path.join(d, f), src))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(os.path.join(d, f), dst)
        n += 1
print(f'stage-sources: {n} files built, {len(left)} left out')
