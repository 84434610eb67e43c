package com.ni.eseries.aa.restapi;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.rpc.NIORPCClient;
import devmgr.api.runtime.AlternateBinding;
import devmgr.api.runtime.EnumSpec;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.UnionSpec;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ParamValidator {

    public List<String> validate(Object ob) {
        return validate(ob, "");
    }


    public List<String> validate(Object ob, String prefix) {
        List<String> ret = new ArrayList<>();
        List<Field> fields = getFields(ob);
        TypeSpec spec = NIORPCClient.api.getTypeSpec(ob.getClass());
        if (spec != null && spec instanceof UnionSpec) {
            UnionSpec union =(UnionSpec)spec;
            validateUnionType(ob, union, prefix, ret);
        }
        else {
            for(Field f : fields) {
                Object fieldOb;
                try {
                    fieldOb = f.get(ob);
                } catch (IllegalArgumentException | IllegalAccessException e) {

                    fieldOb = null;
                }
                if (fieldOb == null) {
                    //use the list to return the name of param / var that is not set
                    trySetDefault(ob, fieldOb, f, ret, prefix);
                }
                else if (fieldOb instanceof Collection) {
                    Collection col = (Collection) fieldOb;
                    for(Object x : col) {
                        if (x != null) {
                            List<String> subList = validate(x, prefix + f.getName() + ".");
                            ret.addAll(subList);
                        }
                        else {
                            ret.add(f.getName());
                        }
                    }
                }
                else {
                    Class typeClass = f.getType();
                    if (typeClass.isAnnotationPresent(ApiModel.class) && !typeClass.isAssignableFrom(ob.getClass())) {
                        //pass in fieldOb as parent in case it is member of union
                        ret.addAll(validate(fieldOb, prefix + f.getName() + "."));
                    }

                }
            }
        }
        return ret;
    }


    private static boolean trySetDefault(
            Object parent,
            Object fieldOb,
            Field f,
            List<String> validationFields,
            String prefix,
            boolean required)
    {
        boolean ret = true;
        String defaultValue = null;
        XmlElement elem = f.getAnnotation(XmlElement.class);

        if (elem != null) {
            defaultValue = elem.defaultValue();
        }

        if (fieldOb == null) {
            boolean setDefault = true;
            if (required) {
                validationFields.add(prefix + f.getName());
                setDefault = false;
                ret = false;
            }
            if (setDefault && defaultValue != null && !defaultValue.equals("\u0000")) {
                try {
                    setFieldValue(parent, f, defaultValue);
                } catch (IllegalAccessException e) {
                    //what can we do if we can't set the field ?
                }
            }
        }
        return ret;
    }

    private static boolean trySetDefault(
            Object parent,
            Object fieldOb,
            Field f,
            List<String> validationFields,
            String prefix)
    {
        boolean req = true;
        XmlElement elem = f.getAnnotation(XmlElement.class);

        if (elem != null) {
            req = elem.required();
        }

        return trySetDefault(parent, fieldOb, f, validationFields, prefix, req);
    }


    private List<String> validateUnionType(Object ob, UnionSpec unionSpec, String prefix, List<String> invalidFields) {
        if (TypeSpec.TypeCode.ENUM.equals(unionSpec.discrimType.typeCode)) {
            EnumSpec discrimSpec = (EnumSpec) unionSpec.discrimType;
            List<Field> fields = getFields(ob);
            String discriminatorFieldName = unionSpec.discrimName;
            Integer selectedBinding = null;

            for(Field f : fields) {
                //get the binding - then get the AlternateBinding -> if not null one of the fields must be set
                if (discriminatorFieldName.equals(f.getName())) {
                    Object fieldOb;
                    try {
                        fieldOb = f.get(ob);
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        fieldOb = null;
                    }
                    if (fieldOb != null ) {
                        //we have a value for var of the same as discriminatorFieldName -- get the binding for the enum
                        Enum x = (Enum)fieldOb;
                        String selectedName = x.name();
                        selectedBinding = (Integer) discrimSpec.nameToValueMap.get(selectedName);
                        break;
                    }
                }
            }
            if (selectedBinding != null) {
                AlternateBinding unionBinding = (AlternateBinding) unionSpec.caseMap.get(selectedBinding);
                if (unionBinding != null) {
                    String itemName = unionBinding.itemName;
                    if (itemName != null) {
                        for (Field f : fields) {
                            if (itemName.equals(f.getName())) {
                                Object fieldOb;
                                try {
                                    fieldOb = f.get(ob);
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    fieldOb = null;
                                }
                                if (fieldOb == null ) {
                                    //if we can set a default we can continue
                                    if(trySetDefault(ob, fieldOb, f, invalidFields, prefix, true)) {
                                        validate(fieldOb, prefix + f.getName() + ".");
                                    }

                                } else {
                                    //the field has a valid vaule evaluate it
                                    invalidFields.addAll(validate(fieldOb, prefix + itemName + "."));
                                }
                            }
                        }
                    }
                }
            }
            else {
                //this is madness all of our objects should have one of the params set in a union
                invalidFields.add(prefix + discriminatorFieldName);
            }
        }
        return invalidFields;
    }


    private static List<Field> getFields(Object ob) {
        Class<?> cls = ob.getClass();
        List<Field> ret = getFields(cls, Object.class);
        return ret;
    }


    private static List<Field> getFields(Class<?> cls, Class<?> exclusion) {
        List<Field> ret = new ArrayList<>();
        Field fields[] = cls.getDeclaredFields();
        if(fields != null) {
            for(Field f : fields) {
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                ret.add(f);
            }
        }
        Class<?> parentClass = cls.getSuperclass();
        if (parentClass != null && (parentClass != exclusion || exclusion == null)) {
            List<Field> parentFields = getFields(parentClass, exclusion);
            ret.addAll(parentFields);
        }
        return ret;
    }


    private static void setFieldValue(Object parent, Field f, String s) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (String.class == type) {
            f.set(parent, s);
        }
        else {
            try {
                Method parseMethod = type.getMethod("valueOf", String.class);
                f.set(parent, parseMethod.invoke(f, s));
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            }

        }
    }
}
