#!/usr/bin/env python3
"""Flatten the Android (Google-published) dependency graph into explicit Maven dependencies.

Why: Google POMs often omit <type>aar</type>, use strict ranges ([1.8.2]) that make
Maven's collector fail, and Maven's nearest-wins would pick older versions than Gradle.
So we resolve the graph Gradle-style (highest requested version wins) over the POMs of
the Google groups, and emit every node as a direct dependency with its real type and
<exclusions>*:*</exclusions>.  Dependencies outside the Google groups (kotlin, kotlinx,
guava, javax.inject, ...) are emitted as direct dependencies WITHOUT exclusions, so
Maven resolves their own subtrees as usual.

POMs are fetched with Maven itself (one `mvn dependency:resolve` per round on a
throw-away pom listing <type>pom</type> dependencies).

usage: android-deps.py roots.txt [pom.xml]
  prints the <dependency> lines, or with pom.xml rewrites its block between
  <!-- ANDROID-DEPS-BEGIN ... --> and <!-- ANDROID-DEPS-END --> in place.
roots.txt: lines "group:artifact:version"  (# comments allowed)
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
GOOGLE = re.compile(r'^(androidx\.|com\.google\.android\.|com\.google\.dagger$|com\.google\.firebase|com\.github\.bumptech\.glide|com\.adjust\.|com\.google\.accompanist|jp\.wasabeef|com\.jakewharton\.timber)')
NS = '{http://maven.apache.org/POM/4.0.0}'
ALIGN = ['androidx.lifecycle', 'androidx.compose.runtime', 'androidx.compose.ui',
         'androidx.compose.foundation', 'androidx.compose.animation', 'androidx.compose.material',
         'androidx.activity', 'androidx.fragment', 'androidx.room', 'androidx.work', 'androidx.core',
         'androidx.databinding', 'androidx.savedstate', 'androidx.collection', 'androidx.sqlite', 'androidx.navigation']
SKIP = {  # never useful on a JVM/Robolectric class path, or lint-only
    'com.google.dagger:dagger-lint-aar',
    'com.squareup.okhttp3:okhttp',  # Glide's okhttp3-integration asks for 3.x; the pom declares 4.12.0
}


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 0, 'rc': 0}.get(re.sub(r'\d+', '', p).lower(), 1)
            out.append((q, 0, p))
    return out


def clean(v):
    v = v.strip()
    m = re.fullmatch(r'\[([^,\]]+)(?:,\s*\1)?\]', v)
    if m:
        return m.group(1)
    m = re.fullmatch(r'[\[(]([^,]*),([^\])]*)[\])]', v)
    if m:  # open range: take the lower bound, else upper
        return m.group(1) or m.group(2)
    return v


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')


def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need:
        return
    with tempfile.TemporaryDirectory() as d:
        deps = ''.join(
            f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
            f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
            f'</exclusion></exclusions></dependency>' for g, a, v in need)
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
            f'<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        # -fae + ignore failure: missing ones are reported below
        subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    for x in need:
        if not os.path.exists(pom_path(*x)):
            # fetch one by one to find which failed (batch fails as a whole)
            with tempfile.TemporaryDirectory() as d:
                subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={x[0]}:{x[1]}:{x[2]}:pom',
                                '-Dtransitive=false'], cwd=d, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def read_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    packaging = t(root, 'packaging') or 'jar'
    props = {'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': g}
    for e in root.findall(f'{NS}properties/*'):
        props[e.tag.replace(NS, '')] = (e.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        scope = t(d, 'scope') or 'compile'
        if scope in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
            continue
        deps.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), clean(sub(t(d, 'version'))), t(d, 'type')))
    # a Kotlin-multiplatform root (e.g. ui -> ui-android): its own artifact is an empty stub
    if any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _, _ in deps):
        packaging = 'pom'
    return packaging, deps


OUT = []


def print(line):  # noqa: A001 - collect output, written to stdout or into the pom
    OUT.append(line)


def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if line:
            g, a, v = line.split(':')[:3]
            roots.append((g, a, v))
    selected = {}           # g:a -> version   (Google groups)
    outside = {}            # g:a -> version   (other groups: leaves)
    for it in range(30):
        requests = {}
        out_req = {}
        for g, a, v in roots:
            requests.setdefault(f'{g}:{a}', set()).add(v)
        seen, frontier, missing = set(), [(g, a) for g, a, _ in roots], []
        types = {}
        while frontier:
            cur = []
            for g, a in frontier:
                k = f'{g}:{a}'
                if k in seen:
                    continue
                seen.add(k)
                v = selected.get(k) or max(requests[k], key=vkey)
                cur.append((g, a, v))
            fetch(cur)
            frontier = []
            for g, a, v in cur:
                r = read_pom(g, a, v)
                if r is None:
                    missing.append(f'{g}:{a}:{v}')
                    continue
                types[f'{g}:{a}'] = r[0]
                for dg, da, dv, dt in r[1]:
                    dk = f'{dg}:{da}'
                    if dk in SKIP:
                        continue
                    if GOOGLE.match(dg):
                        requests.setdefault(dk, set()).add(dv)
                        frontier.append((dg, da))
                    else:
                        out_req.setdefault(dk, set()).add(dv)
        new_sel = {k: max(vs, key=vkey) for k, vs in requests.items() if k in seen}
        for grp in ALIGN:
            ks = [k for k in new_sel if k.split(':')[0] == grp]
            if ks:
                top = max((new_sel[k] for k in ks), key=vkey)
                for k in ks:
                    new_sel[k] = top
        new_out = {k: max(vs, key=vkey) for k, vs in out_req.items()}
        if new_sel == selected and new_out == outside:
            break
        selected, outside = new_sel, new_out
    if missing:
        print('<!-- NOT SERVED: ' + ' '.join(sorted(set(missing))) + ' -->')
        sys.stderr.write('NOT SERVED: ' + ' '.join(sorted(set(missing))) + '\n')
    excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    for k in sorted(selected):
        g, a = k.split(':')
        typ = types.get(k, 'jar')
        typ = 'jar' if typ == 'bundle' else typ
        if typ == 'pom':
            continue
        ts = '' if typ == 'jar' else f'<type>{typ}</type>'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{selected[k]}</version>{ts}{excl}</dependency>')
    for k in sorted(outside):
        g, a = k.split(':')
        if g == 'org.jetbrains.kotlin':
            continue  # the pom declares kotlin-stdlib at the compiler's version
        # its Google dependencies are flattened above: Maven must not resolve them again (they name AARs as jars)
        r = read_pom(g, a, outside[k])
        gx = sorted({(dg, da) for dg, da, _, _ in (r[1] if r else []) if GOOGLE.match(dg)})
        ex = ''.join(f'<exclusion><groupId>{dg}</groupId><artifactId>{da}</artifactId></exclusion>' for dg, da in gx)
        ex = f'<exclusions>{ex}</exclusions>' if ex else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{outside[k]}</version>{ex}</dependency>')


main()
if len(sys.argv) > 2:
    pom = open(sys.argv[2]).read()
    body = ''.join(l + '\n' for l in OUT)
    pom = re.sub(r'(<!-- ANDROID-DEPS-BEGIN[^\n]*\n).*?(    <!-- ANDROID-DEPS-END -->)',
                 lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open(sys.argv[2], 'w').write(pom)
else:
    sys.stdout.write(''.join(l + '\n' for l in OUT))
