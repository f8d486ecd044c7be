/*
 * Maps between JSON and plain objects by reflection over the declared fields marked with
 * @JsonField, whose value gives the key. toJson walks these fields and recurses into lists and
 * non-primitive objects. fromJson creates an instance with the no-argument constructor and passes
 * each marked field to setFieldFromKey, which chooses the key spelling, and then to setFieldValue,
 * which converts by the field's type name or recurses for lists and nested objects. A missing key
 * leaves the field untouched, while an empty or "null" value gets a type default from
 * setDefaultValue. Most errors are printed rather than thrown, so a failed parse returns null.
 */
package com.zendanix.common.json;

import com.zendanix.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json与对象的映射类的生成类
 *
 */
public class JsonMapper {

    /**
     * 以下字段标记key是否大小写敏感 真：敏感，假：不敏感
     */
    public boolean strictKeys = true;

    /**
     * Types that toJson writes as they are; an object of any other type is written through toJson.
     */
    String[] primitiveTypeNames = {
            // 基本类型
            Integer.class.getName(),
            Double.class.getName(),
            Float.class.getName(),
            Long.class.getName(),
            Short.class.getName(),
            Byte.class.getName(), Boolean.class.getName(),
            Character.class.getName(), String.class.getName(), "int",
            "double", "long", "short", "byte", "boolean", "char", "float" };

    /**
     * t must not be null, because t.getClass() is called on it. One try surrounds the whole loop,
     * so an access or JSON error stops at that field and the keys already put stay in the returned
     * object.
     */
    public <T> JSONObject toJson(T t) {

        JSONObject obj = new JSONObject();
        // getDeclaredFields returns only the class's own fields, so fields inherited from a
        // superclass are never written.
        Field[] fields = t.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (field.isAnnotationPresent(JsonField.class)) {
                    JsonField jsonField = field
                            .getAnnotation(JsonField.class);
                    String key = jsonField.value();
                    field.setAccessible(true);
                    Object fieldValue = field.get(t);
                    Class type = field.getType();

                    // Only a field declared exactly as List is turned into an array. Each element
                    // goes through toJson, so a list of plain values comes out as empty objects.
                    // A null field, list or not, is left out.
                    if (type == List.class && fieldValue != null) {
                        // 列表类型
                        List<Object> tempList = (List<Object>) fieldValue;
                        JSONArray tempJsonArray = toJsonArray(tempList);
                        obj.put(key, tempJsonArray);
                    } else if (fieldValue != null && !Arrays.asList(primitiveTypeNames).contains(type.getName())) {
                        obj.put(key, toJson(fieldValue));
                    } else {
                        obj.put(key, fieldValue);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * t must not be null, or the for-each throws; each element, primitive or not, passes through
     * toJson.
     */
    public <T> JSONArray toJsonArray(List<T> t) {
        JSONArray array = new JSONArray();

        for (T t1 : t) {
            array.put(toJson(t1));
        }
        return array;
    }

    public <T> String toJsonString(T t) {

        return toJson(t).toString();
    }

    public <T> String listToJsonString(List<T> t) {
        return toJsonArray(t).toString();
    }

    /**
     * clazz needs an accessible no-argument constructor; if newInstance fails, the exception is
     * caught and null is returned. json must not be null, because it is logged first.
     */
    public <T> T fromJson(Class<T> clazz, JSONObject json) {

        Logger.logDebug("jsonObject " + json.toString());
        T t;
        try {
            t = clazz.newInstance();

            // Declared fields only, so inherited fields stay at their constructor values.
            Field[] fields = t.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(JsonField.class)) {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    String key = jsonField.value();
                    field.setAccessible(true);

                    // real field type
                    Class type = field.getType();
                    // get the class if it belongs to the collection
                    if (field.getType() == List.class) {
                        ParameterizedType pt = (ParameterizedType) field.getGenericType();
                        Logger.logDebug("pt.getActualTypeArguments()[0] " + pt.getActualTypeArguments()[0]);
                        if(pt.getActualTypeArguments().length==1){
                            // For a List field the element class comes from the generic parameter,
                            // e.g. List<Address> gives Address.class. A parameter that is not a
                            // plain Class, such as List<List<String>>, fails this cast, and the
                            // whole call returns null.
                            type = (Class) pt.getActualTypeArguments()[0];
                        }
                    }

                    // For fields that are not lists, type is the field's own class, which
                    // setFieldValue uses to build nested objects.
                    setFieldFromKey(json, t, field, key,type);
                }
            }
            return t;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception; fields already set on the discarded instance are
        // lost.
        return null;
    }

    /**
     * 从json的键中获取值赋给指定的类的字段，并支持 Class 的字段
     * @param json      json对象
     * @param t         字段所属的类的实例
     * @param field     被设置的字段
     * @param key       键
     * @param classValue    元素类型或注解 @ClassValue 的值
     * @param <T>
     * @throws Exception
     */
    private <T> void setFieldFromKey(JSONObject json,T t,Field field,String key,Class classValue)throws Exception{
        // Exact key first; only when strictKeys is false does it try the all-lower then the
        // all-upper form. For "userName" it tries "userName", "username", then "USERNAME", so a
        // key like "UserName" in the JSON is never found and the field stays unchanged.
        if (json.has(key)) {
            setFieldValue(t, field, json, key, classValue);
        } else if (!strictKeys) {
            String lowerKey = key.toLowerCase();
            // 全部改成小写
            if (json.has(lowerKey)) {
                setFieldValue(t, field, json, lowerKey, classValue);
            } else {
                // 全部改成大写
                String upperKey = lowerKey.toUpperCase();
                if (json.has(upperKey)) {
                    setFieldValue(t, field, json, upperKey, classValue);
                }
            }
        }
    }

    /**
     * 根据 json 字符串的正式将其转换为 对应的类
     *
     * @param clazz 指定的类型
     * @param jsonStr
     *            json字符串
     * @return 类的实例
     */
    public <T> T fromJsonString(Class<T> clazz, String jsonStr) {
        Logger.logDebug("json " + jsonStr);
        T t = null;
        try {
            // Text that is not a JSON object throws JSONException here, which is caught, so the
            // result is null.
            JSONObject obj = new JSONObject(jsonStr);
            t = fromJson(clazz, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将 JSON数组转为 数组列表
     * @param clazz 指定数组存放的元素的类
     * @param jsonArray
     *            json数组
     * @return 数组列表
     */
    public <T> List<T> fromJsonArray(Class<T> clazz, JSONArray jsonArray) {
        Logger.logDebug("jsonArray " + jsonArray.toString());

        // 数组用于存放对象
        List<T> tList = new ArrayList<T>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                T t = (T) parseArrayItem(clazz, jsonArray, i);
                // Null items, such as objects that failed to parse, are dropped, so the list can
                // be shorter than the array; a failing item is dropped the same way.
                if(t!=null){
                    tList.add(t);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return tList;
    }

    /**
     * 将json数组的指定下标的元素解析为  指定类型的数据或 java包装类
     *
     * 当T为java包装类的时候将解析成一个java包装类的实例
     *
     * @param clazz
     * @param jsonArray
     * @param index
     * @param <T>
     * @return
     * @throws JSONException
     */
    public <T> Object parseArrayItem(Class<T> clazz, JSONArray jsonArray,int index)throws JSONException {
        // type name
        String typeName = clazz.getName();

        Object object = null;
        // 字符串
        if (typeName.equals(String.class.getName())) {
            object = jsonArray.optString(index);
        }
        // 各种数字
        else if (typeName.equals(Integer.class.getName()) || typeName.equals("int")) {
            object = jsonArray.optInt(index);
        } else if (typeName.equals(Double.class.getName()) || typeName.equals("double")) {
            object = jsonArray.optDouble(index);
        } else if (typeName.equals(Long.class.getName()) || typeName.equals("long")) {
            object = jsonArray.optLong(index);
        }
        // 布尔
        else if (typeName.equals(Boolean.class.getName()) || typeName.equals("boolean")) {
            object = jsonArray.optBoolean(index);
        } else if (typeName.equals(Short.class.getName()) || typeName.equals("short")) {
            String tempValue = jsonArray.optString(index);
            // Parses the item's text form, so both 12 and "12" give 12, while "" or "12.5" throws
            // NumberFormatException.
            object = Short.parseShort(tempValue);
            // short
        } else if (typeName.equals(Byte.class.getName()) || typeName.equals("byte")) {
            String tempValue = jsonArray.optString(index);
            object = Byte.parseByte(tempValue);
            // Byte
        } else if (typeName.equals(Float.class.getName()) || typeName.equals("float")) {
            String tempValue = jsonArray.optString(index);
            object = Float.parseFloat(tempValue);
            // Float
        } else if (typeName.equals("char")) {
            String tempStr = jsonArray.optString(index);
            // Takes the first character, e.g. "yes" gives 'y'; an empty item throws
            // StringIndexOutOfBoundsException.
            object = tempStr.charAt(0);
        } else {
            // Anything else is read as a nested object; an item that is not an object makes
            // getJSONObject throw JSONException.
            object = fromJson(clazz, jsonArray.getJSONObject(index));
        }
        return object;
    }

    /**
     * 将json串解析为list
     *
     * @param clazz
     *            list的泛型
     * @param jsonList
     *            json串
     * @return list对象
     */
    public <T> List<T> fromJsonList(Class<T> clazz, String jsonList) {
        Logger.logDebug("list json " + jsonList);
        List<T> list = null;
        if (!StringUtil.isEmpty(jsonList)) {
            JSONArray array;
            try {
                array = new JSONArray(jsonList);
                list = fromJsonArray(clazz, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 设置类的成员变量的值。
     *
     * @param t
     * @param field
     * @param jsonObject
     * @param key
     * @param classValue
     *            类型字段的注解的值
     * @throws Exception
     */
    public <T> void setFieldValue(T t, Field field, JSONObject jsonObject,
                                  String key, Class classValue) throws Exception {

        // Android's optString returns the text "null" for a JSON null and "" for a missing key, so
        // both lead to the default. A real string value "null" is treated the same way.
        String tempValue = jsonObject.optString(key);

        /*
         * 空值设置默认值
         */
        if (StringUtil.isEmpty(tempValue) || tempValue.equals("null") || tempValue.equals("NULL")) {
            setDefaultValue(t, field);
        } else {
            // type name
            Class<?> fieldType = field.getType();
            // Dispatches on the field's declared type; classValue is used only in the list and
            // object branches.
            String typeName = fieldType.getName();

            // 字符串
            if (typeName.equals(String.class.getName())) {
                field.set(t, jsonObject.optString(key));
            }
            // 各种数字
            else if (typeName.equals(Integer.class.getName())
                    || typeName.equals("int")) {
                // optInt truncates, so 3.7 becomes 3, and text that is not a number gives 0.
                field.set(t, jsonObject.optInt(key));
            } else if (typeName.equals(Double.class.getName())
                    || typeName.equals("double")) {
                field.set(t, jsonObject.optDouble(key));
            } else if (typeName.equals(Long.class.getName())
                    || typeName.equals("long")) {
                field.set(t, jsonObject.optLong(key));
            }
            // 布尔
            else if (typeName.equals(Boolean.class.getName())
                    || typeName.equals("boolean")) {
                field.set(t, jsonObject.optBoolean(key));
            } else if (typeName.equals(Short.class.getName())
                    || typeName.equals("short")) {
                String tempShortStr = jsonObject.optString(key);
                // Parses the text form, so "12" works while "12.5" throws NumberFormatException;
                // fromJson or fillObject then returns null.
                field.set(t, Short.parseShort(tempShortStr));
                // short
            } else if (typeName.equals(Byte.class.getName())
                    || typeName.equals("byte")) {
                String tempShortStr = jsonObject.optString(key);
                field.set(t, Byte.parseByte(tempShortStr));
                // Byte
            } else if (typeName.equals(Float.class.getName())
                    || typeName.equals("float")) {
                String tempShortStr = jsonObject.optString(key);
                field.set(t, Float.parseFloat(tempShortStr));
                // Float
            } else if (typeName.equals("char")) {
                String tempStr = jsonObject.optString(key);
                // Only primitive char matches here; a Character field goes to the object branch
                // below instead.
                field.set(t, tempStr.charAt(0));
            } else if (fieldType == List.class) {
                // 列表类型
                if (classValue != null) {
                    List list = (List) fromJsonArray(classValue,
                            jsonObject.getJSONArray(key));
                    field.set(t, list);
                }
            } else { // 其他对象类型
                Object fieldObject = field.get(t);
                // A nested object that already exists is filled in place; a null one is built anew
                // from classValue.
                if (fieldObject == null) {
                    // Matters when classValue is String but the field is declared with a wider
                    // type such as Object.
                    if (String.class == classValue) {
                        field.set(t, jsonObject.optString(key));
                    } else {
                        // The nested value is written out as text with optString and then parsed
                        // again.
                        Object tempObject = fromJsonString(classValue, jsonObject.optString(key));
                        field.set(t, tempObject);
                    }
                } else {
                    Object filledObject = fillObjectFromString(fieldObject,
                            jsonObject.optString(key));
                    field.set(t, filledObject);
                }
            }

        }
    }

    /**
     * 为字段赋默认值
     *
     * @param t
     * @param field
     * @param <T>
     * @throws IllegalAccessException
     */
    private <T> void setDefaultValue(T t, Field field) throws IllegalAccessException {

        // type name
        String typeName = field.getType().getName();

        // 字符串
        if (typeName.equals(String.class.getName())) {
            // Defaults by type: "" for String, zero for each number type, false for boolean, the
            // digit '0' for char and a new empty ArrayList for List. Nested object fields keep
            // their current value.
            field.set(t, "");
        }
        // 各种数字
        else if (typeName.equals(Integer.class.getName())
                || typeName.equals("int")) {
            field.set(t, 0);
        } else if (typeName.equals(Double.class.getName())
                || typeName.equals("double")) {
            field.set(t, 0.0);
        } else if (typeName.equals(Long.class.getName())
                || typeName.equals("long")) {
            field.set(t, 0L);
        }
        // 布尔
        else if (typeName.equals(Boolean.class.getName())
                || typeName.equals("boolean")) {
            field.set(t, false);
        } else if (typeName.equals(Short.class.getName())
                || typeName.equals("short")) {
            field.set(t, (short) 0);
            // short
        } else if (typeName.equals(Byte.class.getName())
                || typeName.equals("byte")) {
            field.set(t, (byte) 0);
            // Byte
        } else if (typeName.equals(Float.class.getName())
                || typeName.equals("float")) {
            field.set(t, 0.0f);
            // Float
        } else if (typeName.equals("char")) {
            field.set(t, '0');
        } else if (typeName.equals(List.class.getName())) {
            // 列表类型
            List list=new ArrayList();
            field.set(t, list);
        }
    }

    /**
     * 根据原对象和新JSON数据，重建对象
     *
     * @param t
     *            原始对象
     * @param jsonObj
     *            JSON 数据
     * @return 重新构建的对象
     */
    public <T> T fillObject(T t, JSONObject jsonObj) {

        Logger.logDebug("T jsonObject " + jsonObj.toString());
        // One classValue serves every marked field in this call: the value of the last @ClassValue
        // field read from t, or null if there is none.
        Class classValue = null;
        try {
            Field[] fields = t.getClass().getDeclaredFields();

            /*
             * 获取ClassValue注解的值
             */
            // 找到类型
            for (Field field : fields) {
                if (field.isAnnotationPresent(ClassValue.class)) {
                    field.setAccessible(true);
                    classValue = (Class) field.get(t);
                }
            }
            // 找到其余需要赋值的字段并赋值
            for (Field field : fields) {
                if (field.isAnnotationPresent(JsonField.class)) {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    String key = jsonField.value();
                    field.setAccessible(true);
                    setFieldFromKey(jsonObj, t, field, key, classValue);
                }
            }

            // Returns the same instance, changed in place; on an error null is returned, but
            // fields set before it stay changed.
            return t;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T fillObjectFromString(T t, String jsonStr) {
        JSONObject jsonObj;
        T newt = null;
        try {
            // Text that is not a JSON object returns null and leaves t untouched.
            jsonObj = new JSONObject(jsonStr);
            newt = fillObject(t, jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newt;
    }
}
