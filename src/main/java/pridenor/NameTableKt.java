package pridenor;

import org.jetbrains.annotations.NotNull;

import names.ClassId;
import names.Name;
import runtime.NullChecks;

public final class NameTableKt {

    @NotNull
    public static final ClassId classIdAt(@NotNull NameTable table, int i) {
        NullChecks.checkParameterNotNull(table, "<this>");
        return ClassId.of(table.getClassName(i), table.getClassFlag(i));
    }

    @NotNull
    public static final Name nameAt(@NotNull NameTable table, int i) {
        NullChecks.checkParameterNotNull(table, "<this>");
        return Name.of(table.getString(i));
    }
}
