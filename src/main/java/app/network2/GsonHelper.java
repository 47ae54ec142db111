/*
 * Builds one shared, lenient Gson instance for parsing. getGson creates it lazily and registers
 * adapters that read a JSON null as "" for strings and as 0 for int and Integer. The same adapters
 * turn numbers into strings and drop non-string values. A collection factory reads a JSON null as
 * an empty collection. That factory needs GsonBuilder's private instanceCreators map, which is
 * taken by reflection; if this fails, Gson is built without the factory. Collection elements are
 * written through RuntimeTypeAdapter, which picks an adapter for each element's runtime type.
 */
package app.network2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Map;

public class GsonHelper {
    /**
     * Null until getGson first runs. After that, getGson returns this same instance.
     */
    public static Gson gson;

    /**
     * String
     */
    public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader reader) {
            try {
                // JSON 中的字段为 null，直接返回 "" 而不是 null
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return "";
                }
                // JSON 中的字段为数值时，直接返回数值的字符串
                else if (reader.peek() == JsonToken.NUMBER) {
                    // Numbers are read as double and printed in the shortest of three forms.
                    // Example: 5.0 fits an int and gives "5"; 3000000000.0 fails the int check but
                    // equals its long value and gives "3000000000"; 2.5 gives "2.5".
                    Double d = reader.nextDouble();
                    int i = d.intValue();
                    if (d.doubleValue() == i) {
                        return String.valueOf(i);
                    }

                    long l = d.longValue();
                    if (d.doubleValue() == l) {
                        return String.valueOf(l);
                    }

                    return String.valueOf(d);
                }

                // A boolean, object or array value is skipped and read as "", so the rest of the
                // document still parses.
                else if (reader.peek() != JsonToken.STRING) {
                    reader.skipValue();
                    return "";
                }
                return reader.nextString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        public void write(JsonWriter writer, String value) {
            try {
                // A null string is written as JSON null, not as "", so write is not the reverse of
                // read for null.
                if (value == null) {
                    writer.nullValue();
                    return;
                }

                writer.value(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 基础类型 Integer，int
     */
    public static final TypeAdapter<Number> NUMBER_ADAPTER = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            // A JSON null reads as 0 for both int and Integer fields.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            try {
                // The value is read as a double and truncated toward zero, so 3.9 becomes 3 and
                // -3.9 becomes -3. Values beyond the int range clamp to Integer.MAX_VALUE or
                // MIN_VALUE. A quoted number is accepted by nextDouble. Non-numeric text makes
                // nextDouble throw NumberFormatException, which is rethrown as
                // JsonSyntaxException.
                Double i = in.nextDouble();
                return Integer.valueOf(i.intValue());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, STRING_ADAPTER);
            // Registered for both the primitive and the boxed type, because registerTypeAdapter
            // matches the exact type only.
            builder.registerTypeAdapter(int.class, NUMBER_ADAPTER);
            builder.registerTypeAdapter(Integer.class, NUMBER_ADAPTER);

            try {
                // If the field is absent, NoSuchFieldException is printed and Gson is built
                // without the collection factory, so null collections are not replaced by empty
                // ones.
                Field f = builder.getClass().getDeclaredField("instanceCreators");
                f.setAccessible(true);
                // 获取 GsonBuilder 中 instanceCreators 的值
                Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) f.get(builder);
                // 注册 Collection 的 TypeAdapterFactory
                ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators);
                CollectionTypeAdapterFactory collectionTypeAdapterFactory = new CollectionTypeAdapterFactory(constructorConstructor);
                // Factories registered on the builder are consulted before Gson's built-in
                // collection factory, so this one handles every Collection type.
                builder.registerTypeAdapterFactory(collectionTypeAdapterFactory);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            gson = builder.create();
        }

        return gson;
    }

    /**
     * Collection 反序列化，JSON 为 null 时返回空集合
     * 该 Adapter 针对所有 Collection 及其子类生效
     */
    public static final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
        public final ConstructorConstructor constructorConstructor;

        public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
            this.constructorConstructor = constructorConstructor;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();

            Class<? super T> rawType = typeToken.getRawType();
            // Returning null lets Gson try its next factory for every non-collection type.
            if (!Collection.class.isAssignableFrom(rawType)) {
                return null;
            }

            Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
            TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
            // The constructor builds the concrete collection, for example an ArrayList for a List
            // field, using a matching instanceCreators entry first.
            ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

            @SuppressWarnings({"unchecked", "rawtypes"})
            TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);

            return result;
        }

        public final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
            public final TypeAdapter<E> elementAdapter;
            public final ObjectConstructor<? extends Collection<E>> constructor;

            public CollectionAdapter(Gson context, Type elementType,
                                     TypeAdapter<E> elementAdapter,
                                     ObjectConstructor<? extends Collection<E>> constructor) {
                // Elements are wrapped so that writing uses each element's runtime type, while
                // reading still uses the adapter for the declared element type.
                this.elementAdapter =
                        new RuntimeTypeAdapter<E>(context, elementAdapter, elementType);
                this.constructor = constructor;
            }

            public Collection<E> read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    // Example: {"items":null} gives an empty collection instead of null.
                    return constructor.construct();
                }

                Collection<E> collection = constructor.construct();
                in.beginArray();

                while (in.hasNext()) {
                    // Null array elements are passed to the element adapter; with the string
                    // adapter they become "" entries.
                    E instance = elementAdapter.read(in);
                    collection.add(instance);
                }
                in.endArray();

                return collection;
            }

            public void write(JsonWriter out, Collection<E> collection) throws IOException {
                if (collection == null) {
                    out.nullValue();
                    return;
                }

                out.beginArray();
                for (E element : collection) {
                    elementAdapter.write(out, element);
                }
                out.endArray();
            }
        }
    }

    /**
     * 支持多态的TypeAdapter。需要注意的是此处使用 Type 类型而不是 TypeToken。
     */
    public static final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
        public final Gson gson;
        public final TypeAdapter<T> delegate;
        public final Type baseType;

        public RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, Type baseType) {
            this.gson = context;
            this.delegate = delegate;
            this.baseType = baseType;
        }

        public T read(JsonReader in) throws IOException {
            return delegate.read(in);
        }

        public void write(JsonWriter out, T value) throws IOException {
            // Order of preference for choosing type adapters
            // First preference: a type adapter registered for the runtime type
            // Second preference: a TypeAdapter registered for the base type
            // Third preference: reflective type adapter for the runtime type (if it is a
            // sub class of the base)
            // Fourth preference: reflective type adapter for the base type
            // (if the
            // runtime type is a sub class of the base)

            TypeAdapter chosen = delegate;
            Type type = getRuntimeTypeIfMoreSpecific(baseType, value);
            // This is a reference comparison. A Class base type is replaced by the value's class
            // whenever the value is non-null, so the check fails only for a null value or when the
            // value's class is the base class itself. A parameterized base type such as
            // List<String> is never replaced.
            if (type != baseType) {
                TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(type));
                if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // The user registered a type adapter for the runtime type, so we will use that
                    chosen = runtimeTypeAdapter;
                } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // The user registered a type adapter for Base class, so we prefer it over the
                    // reflective type adapter for the runtime type
                    chosen = delegate;
                } else {
                    // Use the type adapter for runtime type
                    chosen = runtimeTypeAdapter;
                }
            }
            chosen.write(out, value);
        }

        /**
         * Finds a compatible runtime type if it is more specific
         */
        private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
            // Example: base type Object with a String value gives String, while base type
            // List<String> is a ParameterizedType and is kept even when the value is an ArrayList.
            if (value != null
                    && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
                type = value.getClass();
            }
            return type;
        }
    }
}
