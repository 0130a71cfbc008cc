/*
 * transform filters classes by name and parses the class bytes into a fresh Javassist pool. It
 * gathers every interface the class implements and every interface those extend, weaves the
 * template of each matching condition, and then rewrites the field annotations, so fields copied
 * from a template are rewritten too. It returns new bytes only when something changed; any failure
 * is logged and raised as IllegalClassFormatException.
 */
package io.lanrara.common.jpa.config.transformer;

import io.lanrara.common.jpa.config.transformer.dto.TransformCondition;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;
import io.lanrara.common.jpa.domain.annotation.Text;

import java.io.ByteArrayInputStream;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Lob;
import javax.persistence.TableGenerator;
import javax.persistence.spi.ClassTransformer;

import javassist.ClassMap;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;
import javassist.NotFoundException;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ConstPool;
import javassist.bytecode.FieldInfo;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.EnumMemberValue;
import javassist.bytecode.annotation.StringMemberValue;

/**
 * Weaves the template classes into the managed entity classes as they load: an entity that
 * implements a condition's interface, directly or through its interfaces, gets the template's
 * fields, methods and class annotations that it does not declare itself. Then @IdGenerator becomes
 * a table-generated id (a row per generator in T_SEQUENCE_GENERATOR) and @Text becomes @Lob.
 */
public class TemplateClassTransformer implements ClassTransformer {

    private static final Logger log = Logger.getLogger(TemplateClassTransformer.class.getName());

    /**
     * One table holds all generators; each generator is a row keyed by its own name.
     */
    private static final String SEQUENCE_TABLE = "T_SEQUENCE_GENERATOR";

    private final Set<String> managedClassNames;

    private final Collection<TransformCondition> conditions;

    public TemplateClassTransformer(Collection<String> managedClassNames, Collection<TransformCondition> conditions) {
        // Copied into a HashSet of dotted names for quick lookup; transform converts the JVM's
        // slash-separated names to match.
        this.managedClassNames = new HashSet<>(managedClassNames);
        this.conditions = conditions;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
            ProtectionDomain protectionDomain, byte[] classfileBuffer) throws IllegalClassFormatException {
        // Returning null keeps the original bytes. This happens for an unnamed class, for a
        // redefinition (which may not add fields or methods) and for any class outside the unit.
        if (className == null || classBeingRedefined != null || !managedClassNames.contains(className.replace('/', '.'))) {
            return null;
        }
        try {
            // A new pool per class, without the default path, shares no parsed classes between
            // calls. The loading class loader comes first, so templates and interfaces resolve as
            // the entity sees them, with the system path as fallback.
            ClassPool pool = new ClassPool(false);
            pool.appendClassPath(new LoaderClassPath(loader));
            pool.appendSystemPath();
            // Parsed from the buffer, so the modified bytes are the ones being loaded, possibly
            // already changed by an earlier transformer.
            CtClass target = pool.makeClass(new ByteArrayInputStream(classfileBuffer));
            Set<String> interfaces = new HashSet<>();
            // For CachedItemImpl the set holds CachedItem and Historical, so a condition on either
            // interface matches it.
            collectInterfaces(target, interfaces);
            boolean changed = false;
            for (TransformCondition condition : conditions) {
                if (interfaces.contains(condition.getInterfaceName())) {
                    // |= still calls weave for every later condition after one has changed the
                    // class, where || would skip them.
                    changed |= weave(pool, target, condition.getTemplateName());
                }
            }
            changed |= convertAnnotations(target);
            return changed ? target.toBytecode() : null;
        } catch (Exception e) {
            log.log(Level.SEVERE, "Could not weave " + className, e);
            // The cause appears only in the log; the exception carries just its text.
            throw new IllegalClassFormatException(className + ": " + e);
        }
    }

    /**
     * add returns false for an interface already seen, so a shared superinterface is walked only
     * once; interfaces of a superclass are not followed.
     */
    private void collectInterfaces(CtClass type, Set<String> names) throws NotFoundException {
        for (CtClass anInterface : type.getInterfaces()) {
            if (names.add(anInterface.getName())) {
                collectInterfaces(anInterface, names);
            }
        }
    }

    /**
     * False when the template class does not exist: a condition whose interface nothing implements
     * has none.
     */
    private boolean weave(ClassPool pool, CtClass target, String templateName) throws Exception {
        CtClass template = pool.getOrNull(templateName);
        if (template == null) {
            return false;
        }
        // Renames references to the template class in the copied method bodies to the target
        // class.
        ClassMap classMap = new ClassMap();
        classMap.put(templateName, target.getName());
        // A field is matched by name alone, so a target field of that name wins whatever its type.
        // Constructors are not copied, so an initial value that the template assigns does not come
        // along.
        for (CtField field : template.getDeclaredFields()) {
            if (!declaresField(target, field.getName())) {
                target.addField(new CtField(field, target));
            }
        }
        // A method is skipped only when the target declares the same name and descriptor; an
        // overload with other parameters is still added.
        for (CtMethod method : template.getDeclaredMethods()) {
            if (!declaresMethod(target, method)) {
                target.addMethod(CtNewMethod.copy(method, target, classMap));
            }
        }
        // Only runtime-visible class annotations are copied. copy re-creates them in the target's
        // constant pool, whose indexes they must use. @TemplateClass is dropped, and where the
        // target already has an annotation of the same type, the target's values stay.
        AnnotationsAttribute templateAnnotations = (AnnotationsAttribute) template.getClassFile().getAttribute(AnnotationsAttribute.visibleTag);
        if (templateAnnotations != null) {
            ConstPool constPool = target.getClassFile().getConstPool();
            AnnotationsAttribute copied = (AnnotationsAttribute) templateAnnotations.copy(constPool, null);
            AnnotationsAttribute targetAnnotations = classAnnotations(target);
            for (Annotation annotation : copied.getAnnotations()) {
                if (!annotation.getTypeName().equals(TemplateClass.class.getName())
                        && targetAnnotations.getAnnotation(annotation.getTypeName()) == null) {
                    targetAnnotations.addAnnotation(annotation);
                }
            }
        }
        // True whenever the template exists, even if the target already declared everything.
        return true;
    }

    private boolean declaresField(CtClass target, String name) {
        for (CtField field : target.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private boolean declaresMethod(CtClass target, CtMethod method) {
        for (CtMethod declared : target.getDeclaredMethods()) {
            if (declared.getName().equals(method.getName()) && declared.getSignature().equals(method.getSignature())) {
                return true;
            }
        }
        return false;
    }

    private AnnotationsAttribute classAnnotations(CtClass target) {
        AnnotationsAttribute attribute = (AnnotationsAttribute) target.getClassFile().getAttribute(AnnotationsAttribute.visibleTag);
        if (attribute == null) {
            // A class without visible annotations gets a new attribute attached.
            attribute = new AnnotationsAttribute(target.getClassFile().getConstPool(), AnnotationsAttribute.visibleTag);
            target.getClassFile().addAttribute(attribute);
        }
        return attribute;
    }

    private boolean convertAnnotations(CtClass target) {
        boolean changed = false;
        ConstPool constPool = target.getClassFile().getConstPool();
        for (CtField field : target.getDeclaredFields()) {
            FieldInfo fieldInfo = field.getFieldInfo();
            AnnotationsAttribute attribute = (AnnotationsAttribute) fieldInfo.getAttribute(AnnotationsAttribute.visibleTag);
            if (attribute == null) {
                continue;
            }
            Annotation idGenerator = attribute.getAnnotation(IdGenerator.class.getName());
            // A field that already has @GeneratedValue is left as it is.
            if (idGenerator != null && attribute.getAnnotation(GeneratedValue.class.getName()) == null) {
                // value must appear in the class file; if it is absent, this line throws and the
                // whole class fails to weave.
                String generator = ((StringMemberValue) idGenerator.getMemberValue("value")).getValue();
                // For CachedItemImpl.id, with value CachedItemId and columnName CACHED_ITEM_ID,
                // the field gains @GeneratedValue(strategy = TABLE, generator = "CachedItemId"),
                // @TableGenerator(name = "CachedItemId", table = "T_SEQUENCE_GENERATOR",
                // pkColumnValue = "CachedItemId") and @Column(name = "CACHED_ITEM_ID").
                Annotation generatedValue = new Annotation(GeneratedValue.class.getName(), constPool);
                EnumMemberValue strategy = new EnumMemberValue(constPool);
                strategy.setType(GenerationType.class.getName());
                strategy.setValue(GenerationType.TABLE.name());
                generatedValue.addMemberValue("strategy", strategy);
                generatedValue.addMemberValue("generator", new StringMemberValue(generator, constPool));
                attribute.addAnnotation(generatedValue);

                Annotation tableGenerator = new Annotation(TableGenerator.class.getName(), constPool);
                tableGenerator.addMemberValue("name", new StringMemberValue(generator, constPool));
                tableGenerator.addMemberValue("table", new StringMemberValue(SEQUENCE_TABLE, constPool));
                tableGenerator.addMemberValue("pkColumnValue", new StringMemberValue(generator, constPool));
                attribute.addAnnotation(tableGenerator);

                StringMemberValue columnName = (StringMemberValue) idGenerator.getMemberValue("columnName");
                // @Column is added only for a non-empty columnName and only when the field has
                // none, so an explicit @Column keeps its name.
                if (columnName != null && !columnName.getValue().isEmpty() && attribute.getAnnotation(Column.class.getName()) == null) {
                    Annotation column = new Annotation(Column.class.getName(), constPool);
                    column.addMemberValue("name", new StringMemberValue(columnName.getValue(), constPool));
                    attribute.addAnnotation(column);
                }
                changed = true;
            }
            // @Text gains @Lob unless one is already there, as on CachedItemImpl.evictTargetItems.
            if (attribute.getAnnotation(Text.class.getName()) != null && attribute.getAnnotation(Lob.class.getName()) == null) {
                attribute.addAnnotation(new Annotation(Lob.class.getName(), constPool));
                changed = true;
            }
        }
        return changed;
    }
}
