// Stand-in for Forge's event bus (see README): listeners are called in the order they were
// registered, a class's in the order they are declared; a cancelled event reaches no more of them.
package net.minecraftforge.eventbus;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type is null for a plain Consumer, whose event type is only known when its cast fails. */
    private record Listener(Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<String> order = declaredMethodNames(type);
        Method[] methods = type.getDeclaredMethods();
        // Forge orders listeners by EventPriority before registration order, but this stub has no
        // priorities, so declaration order alone decides within a class.
        Arrays.sort(methods, Comparator.comparingInt(m -> order.indexOf(m.getName())));
        for (Method method : methods) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            // Forge throws an IllegalArgumentException for a @SubscribeEvent method that does not
            // take exactly one Event argument, but this stub does not check and takes the first
            // parameter's type as it is.
            listeners.add(new Listener(method.getParameterTypes()[0], event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type != null && !listener.type.isInstance(event)) continue;
            try {
                listener.call.accept(event);
            } catch (ClassCastException e) {
                // A lambda's own cast shows no frame of its own: the event is not its type.
                if (listener.type != null || !e.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
            if (event.isCanceled()) return true;
        }
        return false;
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The method names in the order of the class file, which is the order of the source. */
    private static List<String> declaredMethodNames(Class<?> type) {
        String file = type.getName().substring(type.getName().lastIndexOf('.') + 1) + ".class";
        try (DataInputStream in = new DataInputStream(type.getResourceAsStream(file))) {
            in.skipBytes(8);
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                switch (in.readUnsignedByte()) {
                    case 1 -> utf8[i] = in.readUTF();
                    case 5, 6 -> { in.skipBytes(8); i++; }
                    case 7, 8, 16, 19, 20 -> in.skipBytes(2);
                    case 15 -> in.skipBytes(3);
                    default -> in.skipBytes(4);
                }
            }
            in.skipBytes(6);
            in.skipBytes(2 * in.readUnsignedShort());
            readMembers(in, utf8); // fields
            return readMembers(in, utf8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static List<String> readMembers(DataInputStream in, String[] utf8) throws IOException {
        List<String> names = new ArrayList<>();
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            in.skipBytes(2);
            names.add(utf8[in.readUnsignedShort()]);
            in.skipBytes(2);
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                in.skipBytes(2);
                in.skipBytes(in.readInt());
            }
        }
        return names;
    }
}
