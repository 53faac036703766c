#!/usr/bin/env python3
"""Flatten the AAR/jar dependency closure of ROOTS into one version per groupId:artifactId
(highest requested or constrained, like Gradle), and print Maven <dependency> entries with
the real type (aar/jar) and a * exclusion, so Maven does no mediation of its own.
POMs are fetched with mvn (batched) into ~/.m2."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
ROOTS = [l.split()[0] for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
FORCE = {}  # g:a -> version overrides
if len(sys.argv) > 2:
    for l in open(sys.argv[2]):
        if l.strip() and not l.startswith('#'):
            g, a, v = l.split()[0].split(":"); FORCE[g+":"+a] = v
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        m = re.match(r'^(\d+)$', p)
        if m: out.append((2, int(p), ''))
        else:
            m = re.match(r'^(alpha|beta|rc|dev)(\d*)$', p.lower())
            if m: out.append((0, {'dev':0,'alpha':1,'beta':2,'rc':3}[m.group(1)], m.group(2) and int(m.group(2)) or 0))
            else: out.append((1, 0, p))
    out.append((1, 0, ''))  # a release sorts after its pre-releases
    return out

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs: return
    d = tempfile.mkdtemp()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' for g, a, v in gavs)
    open(d + '/pom.xml', 'w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version>'
                                    f'<dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', d + '/pom.xml', 'dependency:resolve'], capture_output=True, text=True)
    if r.returncode: print(r.stdout[-3000:], file=sys.stderr); sys.exit(1)

def t(e, n):
    x = e.find(NS + n); return x.text.strip() if x is not None and x.text else None

def parse(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    native = False
    props = {'project.version': v, 'version': v, 'pom.version': v}
    pr = root.find(NS + 'properties')
    for e in (pr if pr is not None else []):
        props[e.tag.replace(NS, '')] = (e.text or '').strip()
    sub = lambda x: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), x) if x else x
    pk = t(root, 'packaging') or 'jar'
    deps, cons = [], []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        if (t(d, 'scope') or 'compile') in ('test', 'provided', 'system') or t(d, 'optional') == 'true': continue
        dv = sub(t(d, 'version'))
        if dv is None: continue
        if '$' in dv: native = True; continue
        deps.append((t(d, 'groupId'), t(d, 'artifactId'), dv.strip('[]()').split(',')[0]))
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        if t(d, 'scope') == 'import' or not t(d, 'version') or '$' in t(d, 'version'): continue
        cons.append((t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version').strip('[]()').split(',')[0]))
    return pk, native, deps, cons

ALIGN = ('androidx.lifecycle', 'androidx.navigation', 'androidx.compose.ui', 'androidx.compose.foundation',
         'androidx.compose.runtime', 'androidx.compose.animation', 'androidx.room', 'androidx.paging', 'androidx.work',
         'androidx.savedstate', 'androidx.activity', 'androidx.fragment', 'org.jetbrains.kotlinx.coroutines')
def pick(ga, vs):
    if ga in FORCE: return FORCE[ga]
    g = ga.split(':')[0]
    if g == 'org.jetbrains.kotlin' and 'org.jetbrains.kotlin:*' in FORCE: return FORCE['org.jetbrains.kotlin:*']
    fk = lambda k: k.split(':')[0] if not k.startswith('org.jetbrains.kotlinx:') else (k.split(':')[1].split('-') + [k.split(':')[1]])[1]
    if g in ALIGN or g == 'org.jetbrains.kotlinx':  # one version per family, like Gradle's constraints
        fam = [v for k, s in want.items() if fk(k) == fk(ga) for v in s]
        return max(fam, key=vkey)
    return max(vs, key=vkey)
chosen, want = {}, {}
for r in ROOTS:
    g, a, v = r.split(':')[:3]; want.setdefault(g+':'+a, set()).add(v)
while True:
    for ga, vs in want.items():
        chosen[ga] = pick(ga, vs)
    # walk closure with current choices
    seen, order, stack, missing, info = set(), [], [r.split(':')[0]+':'+r.split(':')[1] for r in ROOTS], [], {}
    cons_all = {}
    while stack:
        ga = stack.pop()
        if ga in seen: continue
        seen.add(ga); g, a = ga.split(':'); v = chosen[ga]
        if not os.path.exists(pom_path(g, a, v)): missing.append((g, a, v)); continue
        pk, native, deps, cons = parse(g, a, v); info[ga] = (pk, native); order.append(ga)
        for c in cons: cons_all.setdefault(c[0]+':'+c[1], set()).add(c[2])
        if native and not g.startswith(('androidx', 'com.google.android')): continue  # Maven resolves plain-jar subtrees itself
        for dg, da, dv in deps:
            k = dg+':'+da; want.setdefault(k, set()).add(dv)
            if k not in chosen: chosen[k] = dv
            stack.append(k)
    changed = False
    for ga, vs in cons_all.items():
        if ga in seen:
            for v in vs:
                if v not in want[ga]: want[ga].add(v); changed = True
    for ga, vs in want.items():
        nv = pick(ga, vs)
        if chosen.get(ga) != nv: changed = True
    if missing: fetch(missing); continue
    if not changed: break
for ga in sorted(order):
    g, a = ga.split(':'); pk, native = info[ga]; v = chosen[ga]
    typ = '<type>aar</type>' if pk == 'aar' else ''
    if pk == 'pom': typ = '<type>pom</type>'
    excl = '' if native and not g.startswith(('androidx', 'com.google.android')) else \
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{excl}</dependency>')
