#!/usr/bin/env python3
"""Which files of the tree compile together: compiles the candidate files (paths relative to ROOT,
src/main/java/... or stubs/...) with kotlinc (Compose, parcelize, serialization plugins) and javac
against the merged library classes, drops every file with an error, and repeats until the rest
compiles. Writes LOOP/ok.txt (the files that compile) and LOOP/errs.json (why the others failed).
Run through tools/compile-check.sh, which makes the class-path files it reads."""
import os, re, subprocess, sys, shutil, json
ROOT=os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__)))); L=os.environ.get('LOOP', ROOT+'/target/compile-check'); os.makedirs(L, exist_ok=True); M2=os.path.expanduser('~/.m2/repository')
KC=open(L+'/kotlinc-cp.txt').read().strip()
APPCP=':'.join([ROOT+'/deps/target/classes', M2+'/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'] +
  [p for p in open(L+'/app-cp.txt').read().strip().split(':') if p.endswith('.jar')] + [p for p in sys.argv[2:] if p])
RDIR=os.environ.get('RDIR', ROOT+'/app/target/generated-sources/r')
cand = [l.strip() for l in open(sys.argv[1]) if l.strip()]
PL=[f'-Xplugin={M2}/org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/2.3.21/kotlin-compose-compiler-plugin-embeddable-2.3.21.jar',
    f'-Xplugin={M2}/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.3.21/kotlin-parcelize-compiler-2.3.21.jar',
    f'-Xplugin={M2}/org/jetbrains/kotlin/kotlin-serialization-compiler-plugin-embeddable/2.3.21/kotlin-serialization-compiler-plugin-embeddable-2.3.21.jar']
errs = {}
def stage(files):
    d=L+'/src'; shutil.rmtree(d, ignore_errors=True)
    for f in files:
        if not os.path.exists(os.path.join(ROOT,f)): continue
        dst=os.path.join(d, f[len('src/main/java/'):] if f.startswith('src/main/java/') else f)
        os.makedirs(os.path.dirname(dst), exist_ok=True); shutil.copy2(os.path.join(ROOT,f), dst)
    return d
def back(p):
    if not p.startswith('/'): p=os.path.join(os.getcwd(),p)
    if p.startswith(L+'/src/stubs/'): return p[len(L+'/src/'):]
    if p.startswith(L+'/src/'): return 'src/main/java/'+p[len(L+'/src/'):]
    return None
rnd=0
extra_src=[s for s in os.environ.get('EXTRA_SRC','').split(':') if s]
while True:
    rnd+=1
    cand=[f for f in cand if os.path.exists(os.path.join(ROOT,f))]
    if not cand: break
    d=stage(cand)
    out=L+'/out'; shutil.rmtree(out, ignore_errors=True)
    kt=[f for f in cand if f.endswith('.kt')]
    cmd=['java','-Xmx'+os.environ.get('XMX','5g'),'-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-d',out,'-cp',APPCP,'-jvm-target','17','-no-stdlib','-no-reflect',
         '-Xnullability-annotations=@android.annotation:warn','-nowarn']+PL+[d,RDIR]+extra_src
    r=subprocess.run(cmd,capture_output=True,text=True)
    bad={}
    for m in re.finditer(r'^(?:e: )?(?:file://)?([^\s:]+\.(?:kt|java)):(\d+):(\d+): error: (.*)$', r.stderr, re.M):
        line=m.group(0)
        if 'warning:' in line[:200] and 'error' not in line[:200]: continue
        f=back(m.group(1))
        if f: bad.setdefault(f,[]).append(m.group(2)+': '+m.group(4))
    if not bad and r.returncode!=0:
        print(r.stderr[-5000:]); sys.exit(1)
    if not bad:
        # javac
        jf=[os.path.join(d,f[len('src/main/java/'):] if f.startswith('src/main/java/') else f) for f in cand if f.endswith('.java')]
        open(L+'/javafiles.txt','w').write('\n'.join(jf)+'\n')
        jout=L+'/jout'; shutil.rmtree(jout, ignore_errors=True); os.makedirs(jout)
        rj=subprocess.run(['javac','-d',jout,'-cp',out+':'+APPCP,'-proc:none','-Xmaxerrs','100000','-nowarn','-source','17','-target','17','-encoding','UTF-8','-sourcepath','', '@'+L+'/javafiles.txt']+
                          [os.path.join(dp,f) for dp,_,fs in os.walk(RDIR) for f in fs if f.endswith('.java')]+[os.path.join(dp,f) for s in extra_src for dp,_,fs in os.walk(s) for f in fs if f.endswith('.java')],capture_output=True,text=True)
        for m in re.finditer(r'^(/[^\s:]+\.java):(\d+): error: (.*)$', rj.stdout+rj.stderr, re.M):
            f=back(m.group(1))
            if f: bad.setdefault(f,[]).append(m.group(2)+': '+m.group(3))
        if not bad and rj.returncode!=0:
            print((rj.stdout+rj.stderr)[-5000:]); sys.exit(1)
    print(f'round {rnd}: {len(cand)} candidates, {len(bad)} with errors', flush=True)
    if not bad: break
    for f,e in bad.items(): errs.setdefault(f,e)
    cand=[f for f in cand if f not in bad]
open(L+'/ok.txt','w').write('\n'.join(cand)+'\n')
json.dump(errs, open(L+'/errs.json','w'), indent=0)
print('OK', len(cand))
