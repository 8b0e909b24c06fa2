#!/usr/bin/env python3
"""The Android build steps Maven has no plugin for, run at generate-sources.

Usage: android.py <project dir> <build dir>
- puts every library AAR's classes (classes.jar, libs/*.jar) into <build>/classes and the test AARs'
  classes into <build>/test-classes;
- compiles the libraries' and the app's res with Debian's aapt2, links them against
  framework-res.apk into <build>/resources.ap_, writes R.java for com.hk.cm and for each library
  package into <build>/generated-sources/r;
- writes Robolectric's test_config.properties for the binary resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29  # the API level of Debian's framework-res.apk


def unpack_classes(aar_dir, out_dir):
    os.makedirs(out_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with zipfile.ZipFile(z.open(name)) as jar:
                        for entry in jar.namelist():
                            # .kotlin_module files let Kotlin find the libraries' top-level functions
                            if entry.endswith(('.class', '.kotlin_module')) or not (entry.startswith('META-INF/') or entry.endswith('/')):
                                jar.extract(entry, out_dir)


def preprocess_res(res_dir):
    """Makes a library's res readable to aapt2 of Android 10: no <macro>, no -v30+ folders, no lStar."""
    for d in os.listdir(res_dir):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res_dir, d))
    macros = {}
    values = glob.glob(os.path.join(res_dir, 'values*', '*.xml'))
    for f in values:
        text = open(f, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
    for f in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
        new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))


def read_symbols(path):
    """R.txt lines keyed by (type, name)."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = parts
    return table


def library_r(package, lib_symbols, linked, out_root):
    lines = ['package %s;' % package, '', 'public final class R {']
    by_type = {}
    for (rtype, name) in lib_symbols:
        if (rtype, name) in linked:
            by_type.setdefault(rtype, []).append(linked[(rtype, name)])
    if 'styleable' in by_type:
        names = {p[2] for p in by_type['styleable']}
        if 'ColorStateListItem_lStar' in names and 'ColorStateListItem_android_lStar' not in names:
            lstar = linked[('styleable', 'ColorStateListItem_lStar')]
            by_type['styleable'].append([lstar[0], 'styleable', 'ColorStateListItem_android_lStar', lstar[3]])
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, _, name, value in by_type[rtype]:
            lines.append('    public static %s %s = %s;' % (jtype, name, value.strip()))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_root, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    project, build = sys.argv[1], sys.argv[2]
    aars = os.path.join(build, 'aars')
    classes = os.path.join(build, 'classes')
    stamp = os.path.join(build, 'aar-classes.done')
    if not os.path.exists(stamp) and os.path.isdir(aars):
        unpack_classes(aars, classes)
        unpack_classes(os.path.join(build, 'test-aars'), os.path.join(build, 'test-classes'))
        open(stamp, 'w').close()

    work = os.path.join(build, 'android-res')
    lib_zips, material_zips, lib_symbols = [], [], []
    for aar in sorted(glob.glob(os.path.join(aars, '*.aar'))):
        base = os.path.basename(aar)[:-4]
        lib_dir = os.path.join(work, 'lib', base)
        zipped = os.path.join(work, base + '.zip')
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            names = z.namelist()
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res and not os.path.exists(zipped):
                shutil.rmtree(lib_dir, ignore_errors=True)
                for n in res:
                    z.extract(n, lib_dir)
                preprocess_res(os.path.join(lib_dir, 'res'))
                run(['aapt2', 'compile', '--dir', os.path.join(lib_dir, 'res'), '-o', zipped])
            if 'R.txt' in names and z.read('R.txt').strip():
                symbols = os.path.join(work, base + '.R.txt')
                os.makedirs(work, exist_ok=True)
                open(symbols, 'wb').write(z.read('R.txt'))
                lib_symbols.append((package, symbols))
        if res:
            # material's res goes last of the libraries: it overrides the others' styles
            (material_zips if base.startswith('material-') else lib_zips).append(zipped)
    lib_zips += material_zips

    app_zip = os.path.join(work, 'app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run(['aapt2', 'compile', '--dir', os.path.join(project, 'src/main/res'), '-o', app_zip])

    gen = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(build, 'resources.ap_')
    rtxt = os.path.join(build, 'R.txt')
    cmd = ['aapt2', 'link', '-o', apk, '-I', FRAMEWORK, '--manifest',
           os.path.join(project, 'src/main/AndroidManifest.xml'), '--auto-add-overlay',
           '--java', gen, '--output-text-symbols', rtxt]
    assets = os.path.join(project, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for z in lib_zips:
        cmd += ['-R', z]
    cmd += ['-R', app_zip]
    run(cmd)

    linked = read_symbols(rtxt)
    done = {'com.hk.cm'}
    for package, path in lib_symbols:
        if package in done:
            continue
        done.add(package)
        library_r(package, read_symbols(path), linked, gen)

    props = os.path.join(build, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    open(props, 'w').write('\n'.join([
        'android_resource_apk=' + apk,
        'android_merged_manifest=' + os.path.join(project, 'src/main/AndroidManifest.xml'),
        'android_merged_assets=' + assets,
        'android_custom_package=com.hk.cm', '']))


if __name__ == '__main__':
    main()
