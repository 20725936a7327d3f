/*
 * Holds a count and a friends list, read through the Gson adapter factory that @JsonAdapter
 * attaches. The factory wraps Gson's own adapter for this type, so an object is read and written
 * field by field as usual, and only a boolean standing in place of the object is turned into null.
 */
package com.elreria.android.hey.modle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * The friends a user has in common with the viewer. The server sends false instead of this
 * object when there are none, which reads as null.
 */
@JsonAdapter(HeyCommonFriendInfo.FalseAsNull.class)
public class HeyCommonFriendInfo implements Serializable {
    private static final long serialVersionUID = 2190547264742455781L;
    private int count;
    private List<HeyUserInfo> friends;

    public int getCount() {
        return count;
    }

    public List<HeyUserInfo> getFriends() {
        return friends;
    }

    static class FalseAsNull implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The inner adapter is asked for with this factory named as the one to skip, and it
            // handles every value that is not a boolean.
            final TypeAdapter<T> fields = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    fields.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Any boolean is consumed, true as well as false, so the reader moves past it
                    // and the next field still parses; a value of true also yields null.
                    if (in.peek() == JsonToken.BOOLEAN) {
                        in.nextBoolean();
                        return null;
                    }
                    return fields.read(in);
                }
            };
        }
    }
}
