/*
 * Appends a new constant to the CursedTechnique enum at runtime. inject allocates an instance
 * without running a constructor and writes its name, ordinal, domain and abilities fields directly
 * through Unsafe. It then replaces the static $VALUES array with a copy one element longer.
 * Finally it nulls the two enum caches held by the Class object, so lookups such as Enum.valueOf
 * rebuild from the new array. Each call reads values() fresh, so repeated calls append one after
 * another.
 */
package com.lanrenix;

import java.lang.reflect.Field;
import java.util.Arrays;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

import sun.misc.Unsafe;

/**
 * TechniqueInjector
 *
 * Injecta una nova entrada a {@link CursedTechnique}.
 * inject(name) té en compte que l'ordinal és la posició real
 * dins del array $VALUES, que ja pot tenir entrades addicionals.
 */
public final class TechniqueInjector {

    /**
     * Obtained once when the class is initialised; if theUnsafe cannot be read, initialisation
     * fails with the IllegalStateException below.
     */
    private static final Unsafe UNSAFE = unsafe();

    private static Unsafe unsafe() {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not reach Unsafe", e);
        }
    }

    /**
     * No check is made on name, so calling twice with the same name adds two distinct constants
     * sharing it. domain is stored as given, including null.
     */
    public static CursedTechnique inject(String name, Ability domain, Ability... abilities) {
        try {
            CursedTechnique[] existing = CursedTechnique.values();

            // ----------------------------------------------------------
            // 1. Allocate nova instancia
            // ----------------------------------------------------------
            CursedTechnique technique =
                    (CursedTechnique) UNSAFE.allocateInstance(CursedTechnique.class);

            // ----------------------------------------------------------
            // 2. Omplir els camps
            //    L'ordinal ha de ser l'índex EXACTE dins $VALUES un cop
            //    afegit el nou element = existing.length
            // ----------------------------------------------------------
            putObject(technique, Enum.class.getDeclaredField("name"), name);
            // The ordinal is the old length, which equals the new constant's index in the enlarged
            // array: with 30 existing entries it gets ordinal 30 and sits at updated[30].
            putInt   (technique, Enum.class.getDeclaredField("ordinal"), existing.length);
            putObject(technique, CursedTechnique.class.getDeclaredField("domain"), domain);
            // The varargs array reference itself is written into the field, so the caller's array
            // becomes the constant's abilities.
            putObject(technique, CursedTechnique.class.getDeclaredField("abilities"), abilities);

            // ----------------------------------------------------------
            // 3. Actualitzar $VALUES
            // ----------------------------------------------------------
            Field valuesField = CursedTechnique.class.getDeclaredField("$VALUES");
            // $VALUES is a static final field, so it is written through its static base and offset
            // rather than with Field.set.
            Object base   = UNSAFE.staticFieldBase(valuesField);
            long   offset = UNSAFE.staticFieldOffset(valuesField);

            CursedTechnique[] updated = Arrays.copyOf(existing, existing.length + 1);
            updated[existing.length] = technique;
            // values() returns a clone of $VALUES, so later calls include the new constant while
            // arrays obtained earlier do not.
            UNSAFE.putObject(base, offset, updated);

            // ----------------------------------------------------------
            // 4. Invalidar cachés de reflexió de java.lang.Class
            // ----------------------------------------------------------
            clearCache(Class.class.getDeclaredField("enumConstants"));
            clearCache(Class.class.getDeclaredField("enumConstantDirectory"));

            return technique;

        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to inject technique " + name, e);
        }
    }

    // -----------------------------------------------------------------
    // Helpers Unsafe
    // -----------------------------------------------------------------

    private static void putObject(Object target, Field field, Object value) {
        UNSAFE.putObject(target, UNSAFE.objectFieldOffset(field), value);
    }

    private static void putInt(Object target, Field field, int value) {
        UNSAFE.putInt(target, UNSAFE.objectFieldOffset(field), value);
    }

    /**
     * Writes null into the given instance field of the CursedTechnique Class object, so that cache
     * is recomputed on its next use.
     */
    private static void clearCache(Field field) {
        UNSAFE.putObject(
                CursedTechnique.class,
                UNSAFE.objectFieldOffset(field),
                null
        );
    }
}
