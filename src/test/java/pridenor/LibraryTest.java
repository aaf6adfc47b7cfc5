/*
 * Checks three helpers. NameTableKt turns a NameTable's entries into class ids and names. The two
 * property-value thunks ask a ConstantLoader with the owner, proto and return type. IterableHolder
 * runs its initializer once and keeps its items. A fixed NameTable and a recording Loader supply
 * the inputs, and npe() turns an expected NullPointerException into a value so its message can be
 * checked.
 */
package pridenor;

import static org.junit.Assert.*;

import collect.IterableHolder;

import constants.ConstantValue;

import descriptors.PropertyDescriptor;

import java.util.Arrays;

import names.ClassId;

import org.junit.Test;

import proto.PropertyProto;

import types.TypeRef;

public class LibraryTest {
    /**
     * Each answer is derived from the index: index 3 gives "pkg/Outer.Inner3" with flag true (3 %
     * 2 == 1), and index 4 gives "name4".
     */
    static final NameTable TABLE = new NameTable() {
        public String getClassName(int index) {
            return "pkg/Outer.Inner" + index;
        }

        public boolean getClassFlag(int index) {
            return index % 2 == 1;
        }

        public String getString(int index) {
            return "name" + index;
        }
    };

    /** Records what each load asked for and answers with a constant naming the load. */
    static class Loader implements ConstantLoader {
        /**
         * Holds only the latest call's arguments, since each load overwrites it, so the test
         * checks it straight after each invoke.
         */
        Object[] asked;

        public Object loadConstant(ContainerRef container, PropertyProto proto, TypeRef type) {
            asked = new Object[]{container.owner, proto, type};
            return new ConstantValue("constant");
        }

        public Object loadDefaultValue(ContainerRef container, PropertyProto proto, TypeRef type) {
            asked = new Object[]{container.owner, proto, type};
            return new ConstantValue("default");
        }
    }

    /**
     * Hands back the caught exception; if run finishes without one it throws AssertionError,
     * failing the test, and other exception types pass through.
     */
    static NullPointerException npe(Runnable run) {
        try {
            run.run();
        } catch (NullPointerException e) {
            return e;
        }
        throw new AssertionError("no NullPointerException");
    }

    @Test
    public void nameTableEntriesBecomeClassIdsAndNames() {
        ClassId id = NameTableKt.classIdAt(TABLE, 3);
        assertEquals("pkg/Outer.Inner3", id.name);
        // The odd index's flag of true comes out as local.
        assertTrue(id.local);
        assertEquals("name4", NameTableKt.nameAt(TABLE, 4).identifier);
        // A null table fails with a message naming "<this>", so the table is checked as the
        // receiver.
        assertTrue(npe(() -> NameTableKt.nameAt(null, 0)).getMessage().contains("<this>"));
    }

    @Test
    public void propertyValuesAskTheLoaderForTheOwnersContainerAndReturnType() {
        Loader loader = new Loader();
        Object owner = new Object();
        PropertyProto proto = new PropertyProto() { };
        TypeRef type = new TypeRef() { };
        PropertyDescriptor property = () -> type;
        MemberReader reader = new MemberReader(new MemberReader.Context(owner, new MemberReader.Components(loader)));
        // The lazy variant reaches loadConstant, which answers "constant".
        assertEquals("constant", ((ConstantValue) new PropertyValueLazy(reader, proto, property).invoke()).value);
        assertArrayEquals(new Object[]{owner, proto, type}, loader.asked);
        // The simple variant reaches loadDefaultValue instead, with the same three arguments.
        assertEquals("default", ((ConstantValue) new PropertyValueSimple(reader, proto, property).invoke()).value);
        assertArrayEquals(new Object[]{owner, proto, type}, loader.asked);

        // A descriptor whose return type is null fails with a message naming property.returnType.
        assertTrue(npe(() -> new PropertyValueLazy(reader, proto, () -> null).invoke()).getMessage().contains("property.returnType"));
        MemberReader ownerless = new MemberReader(new MemberReader.Context(null, new MemberReader.Components(loader)));
        // A null owner also ends in a NullPointerException; its message is not checked.
        npe(() -> new PropertyValueSimple(ownerless, proto, property).invoke());
    }

    @Test
    public void iterableHolderKeepsItsItemsAndRunsTheInitializerOnce() {
        // A one-element array lets the lambda bump a counter, since a lambda can only capture
        // effectively final locals.
        int[] runs = {0};
        IterableHolder holder = new IterableHolder(() -> runs[0]++, Arrays.asList("a", "b"));
        // The count is already 1 right after construction, before items is read.
        assertEquals(1, runs[0]);
        assertEquals(Arrays.asList("a", "b"), holder.items);
    }
}
