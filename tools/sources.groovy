// Runs in the `initialize` phase, before tools/aar.groovy: the compile source roots become
//  - target/src-java: a copy of src/main/java without the files that build-excluded.txt lists
//    (one path under src/main/java a line; the words after '#' say why it stays out), and
//  - stubs/: stand-ins for outside code that can't be had (see README.md).
def base = project.basedir
def src = new File(base, 'src/main/java')
def out = new File(project.build.directory, 'src-java')
def listed = new File(base, 'build-excluded.txt')
def excluded = listed.exists() ? listed.readLines().collect { it.split('#')[0].trim() }.findAll { it } as Set : [] as Set
def unknown = excluded.findAll { !new File(src, it).exists() }
if (unknown) throw new RuntimeException("build-excluded.txt names files that don't exist: ${unknown.take(10)}")
out.deleteDir()
// no class, stub or generated source of an earlier build may stand in for a file that is now left out
['classes', 'kaptStubs', 'generated-sources/kapt', 'generated-sources/kaptKotlin', 'generated-sources/annotations'].each {
    new File(project.build.directory, it).deleteDir()
}
int n = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (rel in excluded) return
    def o = new File(out, rel); o.parentFile.mkdirs(); o.bytes = f.bytes; n++
}
project.compileSourceRoots.remove(src.path)
project.addCompileSourceRoot(out.path)
def stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("sources: ${n} files compiled, ${excluded.size()} left out (build-excluded.txt)")
