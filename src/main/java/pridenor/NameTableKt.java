package pridenor;

import org.jetbrains.annotations.NotNull;

import names.ClassId;
import names.Name;
import runtime.NullChecks;
import pridenor.NameTable;

public final class NameTableKt {

    @NotNull
    public static final ClassId classIdAt(@NotNull NameTable c, int i) {
        NullChecks.checkParameterNotNull(c, "<this>");
        return ClassId.of(c.getClassName(i), c.getClassFlag(i));
    }

    @NotNull
    public static final Name nameAt(@NotNull NameTable c2, int i) {
        NullChecks.checkParameterNotNull(c2, "<this>");
        return Name.of(c2.getString(i));
    }
}
