import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Writes copies of android-all's Context and ContextWrapper without their hidden getUserId(), for
 * javac only: the app's CoreApplication declares a static getUserId() that the public API never
 * clashes with. Usage: java -cp asm.jar HideClashingMethods.java ANDROID_ALL_JAR OUTPUT_CLASSES_DIR
 */
public class HideClashingMethods {
    public static void main(String[] args) throws Exception {
        for (String name : new String[]{"android/content/Context.class", "android/content/ContextWrapper.class"}) {
            copyWithout(args[0], name, args[1]);
        }
    }

    private static void copyWithout(String androidAll, String name, String outputDir) throws Exception {
        try (ZipFile jar = new ZipFile(androidAll); InputStream in = jar.getInputStream(jar.getEntry(name))) {
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public MethodVisitor visitMethod(int access, String method, String descriptor, String signature, String[] exceptions) {
                    return method.equals("getUserId") && descriptor.equals("()I") ? null
                            : super.visitMethod(access, method, descriptor, signature, exceptions);
                }
            }, 0);
            Path out = Path.of(outputDir, name);
            Files.createDirectories(out.getParent());
            Files.write(out, writer.toByteArray());
        }
    }
}
