/*
 * Runs at compile time as an annotation processor: for each package holding types marked with
 * GenerateDiffFunction, it writes a DiffFunctionsImpl source that maps each type's simple name to
 * a generated function returning a DiffResult built with DiffBuilder. process gathers and checks
 * the annotated types, groups them by package, and validates that every non-primitive type reached
 * through a non-atomic, non-reference field is either a member of the same package or is itself
 * annotated. It then assembles the generated source as text, field by field, using the Types and
 * Elements utilities refreshed each round, and writes it through the Filer. Any FailWithError
 * thrown along the way stops the round and becomes a compiler error on the element it carries.
 */
package org.jalrenor.common.config.diff;

import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Claims only GenerateDiffFunction; the two utility fields below are reassigned from processingEnv
 * at the start of every process call, before any helper uses them.
 */
@SupportedAnnotationTypes("org.jalrenor.common.config.diff.GenerateDiffFunction")
@SupportedSourceVersion(SourceVersion.RELEASE_11)
public class DiffProcessor extends AbstractProcessor {

    private Elements elementUtils;
    private Types typeUtils;

    /**
     * Returns false, leaving the annotation unclaimed, when the round has nothing valid to process
     * or a FailWithError is raised; returns true once every package's source has been written.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        try {
            Collection<? extends Element> annotatedElements = getAnnotatedElementsIfValid(roundEnv);
            if (annotatedElements == null) {
                return false;
            }
            // Groups the round's annotated types by package, then adds every annotated top-level
            // type already declared in that package, so each generated class covers the whole
            // package even when this round reports only some of its types. The keys come from
            // groupingBy, so toMap never meets a duplicate key.
            Map<PackageElement, Set<Element>> packageToClassNames = annotatedElements.stream()
                    .collect(Collectors.groupingBy(this::getPackage))
                    .entrySet()
                    .stream()
                    .map(entry -> Pair.of(entry.getKey(), ImmutableSet.<Element>builder().addAll(entry.getValue())
                            .addAll(expandPackageElements(entry.getKey())).build()))
                    .collect(Collectors.toMap(Pair::getKey, Pair::getValue));
            // Validation finishes for all packages before any source is written, so a validation
            // failure writes nothing in this round.
            validateReferencedClasses(packageToClassNames, annotatedElements);
            packageToClassNames.forEach(this::generateForPackage);
            return true;

        } catch (FailWithError e) {
            // Reporting through the Messager at ERROR level fails the compilation with a
            // diagnostic instead of letting the exception escape the processor.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage(), e.element);
            return false;
        }
    }

    /**
     * Take all the classes in the package that are annotated with GenerateDiffFunction
     */
    private Set<? extends Element> expandPackageElements(PackageElement pack) {
        // Only the package's direct members are scanned, so nested types are never added here.
        return pack.getEnclosedElements().stream()
                .filter(elem -> elem.getAnnotation(GenerateDiffFunction.class) != null)
                .collect(Collectors.toSet());
    }

    private Collection<? extends Element> getAnnotatedElementsIfValid(RoundEnvironment roundEnv) {
        // Skips generation entirely once the round reports an earlier error.
        if (roundEnv.errorRaised()) {
            return null;
        }

        Collection<? extends Element> annotatedElements = roundEnv.getElementsAnnotatedWith(GenerateDiffFunction.class);
        if (annotatedElements.size() == 0) {
            return null;
        }

        // Under these ElementKind checks enums count as classes and annotation types as
        // interfaces; any other annotated kind is rejected.
        List<Element> notClassElements = annotatedElements.stream()
                .filter(element -> !element.getKind().isInterface() && !element.getKind().isClass())
                .collect(Collectors.toList());

        if (notClassElements.size() > 0) {
            // Every offending element gets its own error before the round is abandoned, not just
            // the first one.
            notClassElements.forEach(element -> {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                        "Only interfaces or classes are supported for @" + GenerateDiffFunction.class.getSimpleName(), element);
            });
            return null;
        }
        return annotatedElements;
    }

    /**
     * The generated class is creating a map with the class names and their relevant function to dispatch.
     * Since we can't have duplicate class names without the package, we should fail.
     */
    private void validateReferencedClasses(Map<PackageElement, Set<Element>> packageToClassNames,
                                           Collection<? extends Element> annotatedElements) {
        // Only the types reported in this round are compared, by simple name: com.a.Item and
        // com.b.Item together fail, since generated dispatch maps key functions by simple name
        // alone.
        List<String> elementsNames = annotatedElements.stream().map(elem -> elem.getSimpleName().toString())
                .collect(Collectors.toList());
        // Each name that occurs more than once lands in the set once, e.g. [Item, Item, Order]
        // gives {Item}.
        Set<String> duplicates = elementsNames.stream()
                .filter(i -> Collections.frequency(elementsNames, i) > 1)
                .collect(Collectors.toSet());
        if (duplicates.size() > 0) {
            // No element is passed, so this error is reported without a source position.
            throw new FailWithError("Duplicate class names are found: " + duplicates.toString(), null);
        }

        // Map to Package -> Map<SimpleClassName->Element> and sort by package name
        packageToClassNames.entrySet().stream()
                .map(entry -> Pair.of(entry.getKey(), entry.getValue().stream().collect(Collectors.toMap(
                        this::elementName, Function.identity()))))
                .sorted(Comparator.comparing(pair -> pair.getLeft().getSimpleName().toString()))
                .forEach(this::validateMissingElementsAnnotations);
    }

    /**
     * Runs once per package, in order of the packages' simple names; since the first failure
     * throws, that order decides which package's problem is reported. It collects, per package
     * member, the field types the generated code will diff recursively, then finds those the
     * package cannot dispatch itself.
     */
    private void validateMissingElementsAnnotations(Pair<PackageElement, Map<String, Element>> packageElements) {
        // Keys are the package's annotated types; the values leave out DiffAtomic and
        // DiffReference fields, whose values are compared directly and need no generated function.
        Map<Element, Set<TypeMirror>> requiredTypes = packageElements.getRight().values().stream()
                .collect(Collectors.toMap(Function.identity(), value -> streamOfNotAtomicNotReferenceFieldsTypes(value)
                        .collect(Collectors.toSet())));
        // Element->Element map indicating which element isn't compatible with the current output of the processor
        // This could occur if an element isn't properly annotated with @GenerateDiffFunction annotation
        Map<Element, Set<Element>> missingElements = packageMissingElements(packageElements.getRight(), requiredTypes);

        validateAnnotation(missingElements);
    }

    /**
     * Only a missing type that lacks GenerateDiffFunction is an error; an annotated type from
     * another package is served by that package's own generated class.
     */
    private void validateAnnotation(Map<Element, Set<Element>> missingElements) {
        // Take only the missing elements that are not annotated with @GenerateDiffFunction
        List<Element> notAnnotatedElements = missingElements.keySet().stream()
                .filter(element -> element.getAnnotation(GenerateDiffFunction.class) == null)
                .distinct()
                .collect(Collectors.toList());

        if (notAnnotatedElements.size() > 0) {
            // The message names every unannotated type, then the in-package types that reference
            // the first of them, then any further referrers found by hierarchicalRefs; the error
            // is anchored on that first type.
            throw new FailWithError("Referenced class" + (notAnnotatedElements.size() > 1 ? "es are" : " is") + " not annotated with @" +
                    GenerateDiffFunction.class.getSimpleName() + ". " +
                    notAnnotatedElements.toString() + ". First missing element referenced by class " +
                    missingElements.get(notAnnotatedElements.get(0)) +
                    hierarchicalRefs(missingElements, missingElements.get(notAnnotatedElements.get(0))),
                    notAnnotatedElements.stream().findFirst().orElse(null));
        }
    }

    /**
     * Walks referrers upward: for the given elements that are themselves keys in missingElements
     * it gathers their referrers, appends them after ", that was referenced from ", and recurses
     * on that new set. It ends with an empty string as soon as none of the current elements is a
     * key.
     */
    private String hierarchicalRefs(Map<Element, Set<Element>> missingElements, Set<Element> elements) {
        if (elements.stream().noneMatch(missingElements::containsKey)) {
            return "";
        }
        Set<Element> referencedElements = elements.stream()
                .flatMap(elem -> missingElements.get(elem).stream())
                .collect(Collectors.toSet());
        return ", that was referenced from " +
                referencedElements.stream().map(Object::toString).collect(Collectors.joining(", ")) +
                hierarchicalRefs(missingElements, referencedElements);
    }

    /**
     * Returns the Element->Element map indicating which element isn't compatible with the current output of the processor
     * This could occur if an element isn't properly annotated with @GenerateDiffFunction annotation
     * The key is the element that is missing in the expected list and the values are the dependant elements that were found
     * to depend on the missing element in some way.
     */
    private Map<Element, Set<Element>> packageMissingElements(Map<String, Element> packageElements, Map<Element, Set<TypeMirror>> requiredTypes) {
        // Example: Order in com.a has List<Item> items with Item in com.b; (Order, List<Item>)
        // passes the primitive filter, becomes (Order, Item) from its type argument, keeps Item
        // after extractSpecificType, maps to Item's element, is not a com.a member name, and ends
        // as Item -> {Order}. Map fields contribute both key and value types. The package check
        // compares simple names, so an outside type sharing a member's simple name counts as
        // present.
        return requiredTypes.entrySet().stream()
                // Return tuples of Element -> Field types
                .flatMap(entry -> entry.getValue().stream().map(value -> Pair.of(entry.getKey(), value)))
                // Filter out primitive types
                .filter(refAndType -> !isPrimitiveOrSimilar(refAndType.getRight()))
                // For collections/map get the type arguments
                .flatMap(this::extractTypeArguments)
                // Remove wildcards and extract specific diff impl annotation type if available
                .map(refAndType -> pairOfValue(refAndType, extractSpecificType(refAndType.getRight())))
                // Filter out primitive types again
                .filter(refAndType -> !isPrimitiveOrSimilar(refAndType.getRight()))
                // Return tuple of Element -> ImplClassElement
                .map(refAndType -> pairOfValue(refAndType, typeUtils.asElement(refAndType.getRight())))
                // Filter out ImplClassElements that were already included in the current package, since the other elements
                // will already implement them
                .filter(refAndElement -> !packageElements.containsKey(refAndElement.getRight().getSimpleName().toString()))
                // Return map of missing element to all the dependants elements
                .collect(Collectors.toMap(Pair::getRight, pair -> ImmutableSet.of(pair.getLeft()),
                        (pair1, pair2) -> ImmutableSet.<Element>builder().addAll(pair1).addAll(pair2).build()));
    }

    /**
     * Keeps the referencing element from refAndType and swaps in a new right-hand value, so each
     * pipeline step retains who referenced the type.
     */
    private <T> Pair<Element, T> pairOfValue(Pair<Element, TypeMirror> refAndType, T value) {
        return Pair.of(refAndType.getLeft(), value);
    }

    /**
     * Collections and maps are replaced by all their type arguments, both key and value for a map;
     * a raw collection has no arguments and so yields no pairs at all, while non-container types
     * pass through unchanged.
     */
    private Stream<Pair<Element, TypeMirror>> extractTypeArguments(Pair<Element, TypeMirror> refAndType) {
        return isMap(refAndType.getRight()) || isCollection(refAndType.getRight()) ?
                ((DeclaredType) refAndType.getRight()).getTypeArguments().stream()
                        .map(res -> Pair.of(refAndType.getLeft(), res)) :
                Stream.of(refAndType);
    }

    /**
     * Assembles one DiffFunctionsImpl per package in a fixed order: package and imports, class
     * header with the dispatch map and its two methods, one private diff method per type, the
     * cross-package fields those methods collected, then the constructor. The constructor must
     * come last because functionNames is filled as a side effect while the methods are emitted.
     */
    private void generateForPackage(PackageElement pack, Collection<? extends Element> annotatedElements) {
        String className = DiffFunctions.class.getSimpleName() + "Impl";
        StringBuilder source = new StringBuilder();
        List<String> functionNames = new ArrayList<>();
        // A single type asking for the Spring stereotype is enough to put @Component on the whole
        // generated class.
        boolean withComponentStereotype = annotatedElements.stream()
                .anyMatch(elem -> elem.getAnnotation(GenerateDiffFunction.class).withComponentStereotype());
        String packageName = pack.getQualifiedName().toString();
        addPackageAndImports(source, packageName, annotatedElements, withComponentStereotype);
        addClassDefAndBasicMethods(className, source, withComponentStereotype);
        // distinct drops repeated declarations, since every field referring to the same outside
        // package produces an identical field line.
        List<String> fields = annotatedElements.stream()
                .flatMap(element -> addMethodForAnnotatedClass(source, packageName, functionNames, element).stream())
                .distinct()
                .collect(Collectors.toList());
        fields.forEach(field -> source.append("  ").append(field).append("\n"));
        addConstructor(className, source, functionNames);
        source.append("}\n");

        // The generated type lives in the package itself under the name that fieldForPackage
        // instantiates when another package refers here.
        CharSequence filename = pack.getQualifiedName().toString() + "." + className;
        writeJavaSource(source, filename);
    }

    private void addPackageAndImports(StringBuilder source, String packageName,
                                      Collection<? extends Element> annotatedElements, boolean withComponentStereotype) {
        // The wildcard imports supply what the emitted code uses unqualified: DiffBuilder,
        // DiffResult and ToStringStyle from the commons-lang3 builder package, Objects, Map and
        // HashMap from java.util, and Collectors from java.util.stream. Members from other
        // packages get explicit imports; with none, the joining still writes its leading and
        // trailing newlines.
        source.append("package ").append(packageName).append(";\n\n")
                .append("import org.apache.commons.lang3.builder.*;\n")
                .append("import java.util.function.BiFunction;\n")
                .append("import java.util.*;\n")
                .append("import java.util.stream.*;\n")
                .append("import ").append(DiffUtils.class.getName()).append(";\n")
                .append(withComponentStereotype ? "import org.springframework.stereotype.Component;\n" : "")
                .append(annotatedElements.stream()
                        .filter(elem -> !packageName.equals(getPackageName(elem)))
                        .map(elem -> "import " + getPackageName(elem) + "." + elem.getSimpleName() + ";")
                        .collect(Collectors.joining("\n", "\n", "\n")))
                .append("import ").append(DiffFunctions.class.getName()).append(";\n\n");
    }

    private void addClassDefAndBasicMethods(String className, StringBuilder source, boolean withComponentStereotype) {
        // The dispatch map is keyed by simple class name; the emitted diffFor looks a function up
        // and applies it without checking for absence, while containsClass answers whether one is
        // registered.
        source.append(withComponentStereotype ? "@Component\n" : "")
                .append("public class ").append(className).append(" implements ")
                .append(DiffFunctions.class.getSimpleName()).append("{\n")
                .append("  Map<String, BiFunction<Object, Object, DiffResult>> diffFunctions = new HashMap<>();\n")
                .append("  @Override\n  public <T> DiffResult diffFor(Class<T> c, T object, T other) {\n")
                .append("    return diffFunctions.get(c.getSimpleName()).apply(object, other);\n")
                .append("  }\n\n")
                .append("  @Override\n  public <T> boolean containsClass(Class<T> c) {\n")
                .append("    return diffFunctions.containsKey(c.getSimpleName());\n")
                .append("  }\n\n");
    }

    private static void addConstructor(String className, StringBuilder source, List<String> functionNames) {
        // Registers each type under its simple name with a lambda that casts both arguments to
        // that type and calls its private diff method, e.g. for Order: put("Order", (object,
        // other) -> m((Order)object, (Order)other)) where m is DiffUtils.toFieldName("Order").
        source.append("  public ").append(className).append("() {")
                .append(functionNames.stream().map(
                                        object -> "diffFunctions.put(\"" + object + "\", (object, other) -> " + DiffUtils.toFieldName(object) + "((" + object +
                                                ")object, (" + object + ")other));")
                                .collect(Collectors.joining("\n    ", "\n    ", "\n"))).
                        append("  }\n\n");
    }

    private List<String> addMethodForAnnotatedClass(StringBuilder source, String packageName,
                                                    List<String> functionNames, Element element) {
        String functionName = element.getSimpleName().toString();
        // Recording the name here is what makes addConstructor register this method later, so each
        // emitted method gets a map entry.
        functionNames.add(functionName);
        StringBuilder diffSourceBuilder = new StringBuilder();
        diffSourceBuilder.append("  private DiffResult ").append(DiffUtils.toFieldName(functionName)).append("(")
                .append(functionName).append(" object")
                .append(", ").append(functionName).append(" other")
                .append(") {\n");
        List<String> fieldsToAppend = new ArrayList<>();
        // With internalDiff the body delegates to the type's own diff method, so no fields are
        // inspected and no outside-package fields are needed; otherwise a field-by-field
        // DiffBuilder body is generated.
        if (element.getAnnotation(GenerateDiffFunction.class).internalDiff()) {
            addInternalCallToMethod(diffSourceBuilder);
        } else {
            fieldsToAppend = generateDiffMethodContentForMethods(diffSourceBuilder, packageName, element);
        }
        diffSourceBuilder.append("  }\n");
        source.append(diffSourceBuilder);
        return fieldsToAppend;
    }

    /**
     * Take all the fields in the element & it's super classes,
     * Filter out fields annotated with DiffIgnore
     * Return distinct set of fields
     */
    private Set<VariableElement> relevantFieldsInElement(Element element) {
        // distinctByKey keeps the first field seen per name in the hierarchy order from
        // notDistinctFieldsInElement, which can still hold same-named fields from two different
        // supertypes; the resulting set has no order, so callers sort again.
        return notDistinctFieldsInElement(element).stream()
                // Filter out fields annotated with DiffIgnore
                .filter(field -> field.getAnnotation(DiffIgnore.class) == null)
                // Keep a single field per name
                .filter(distinctByKey(e -> e.getSimpleName().toString()))
                .collect(Collectors.toSet());
    }

    /**
     * Take all the fields in the element & it's super classes
     * Stop at Object and Enum
     */
    private Set<VariableElement> notDistinctFieldsInElement(Element element) {
        // Reach root of hierarchy
        if (element == null ||
                Stream.of("Object", "Enum").anyMatch(element.getSimpleName().toString()::equals) ||
                Stream.of(ElementKind.CLASS, ElementKind.ENUM, ElementKind.INTERFACE)
                        .noneMatch(element.getKind()::equals)) {
            // Recursion ends on null (asElement of a non-declared type), at Object or Enum by
            // simple name, or at any kind other than class, enum or interface, contributing no
            // fields.
            return ImmutableSet.of();
        }
        ImmutableSet.Builder<VariableElement> builder = ImmutableSet.builder();
        // filterAndSortFields runs per type level, so a DiffInclude in one class restricts only
        // that class's own fields, and statics are dropped at every level; supertype fields enter
        // the builder first.
        List<VariableElement> currentTypeFields = filterAndSortFields(ElementFilter.fieldsIn(element.getEnclosedElements()))
                .collect(Collectors.toList());
        Set<String> currentTypeFieldsNames = currentTypeFields.stream()
                .map(VariableElement::getSimpleName)
                .map(Object::toString)
                .collect(Collectors.toSet());

        // Check super classes recursively
        typeUtils.directSupertypes(element.asType()).stream()
                .map(typeUtils::asElement)
                // The superclass that is the most derived class is put as the first element in the directSupertypes list.
                .map(this::notDistinctFieldsInElement)
                .flatMap(Collection::stream)
                // Filter out fields with the same name
                .filter(field -> !currentTypeFieldsNames.contains(field.getSimpleName().toString()))
                .forEach(builder::add);

        // Add current class fields after the super classes so they will override the super-class fields of the same name
        builder.addAll(currentTypeFields);
        return builder.build();
    }

    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        // putIfAbsent returns null only the first time a key is stored, so the predicate passes
        // the first element per key and rejects later ones; the map belongs to the returned
        // predicate, so each stream needs a fresh call.
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Builds the content necessary for checking the differences for the given fields.
     * Should look like:
     * DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);
     * db.append('prop1', object.prop1...);
     * return db.build();
     *
     * @param source      Current field method source to be added the content to
     * @param packageName Current package name
     * @param element     Current class element
     * @return package fields that should be added to enclosing class.
     * These fields are instances of DiffFunctions generated per package.
     */
    private List<String> generateDiffMethodContentForMethods(StringBuilder source, String packageName, Element element) {
        source.append("    DiffBuilder db = new DiffBuilder(object, other, ToStringStyle.DEFAULT_STYLE, false);\n");
        // Each field's generated statement is appended to source in name order through peek while
        // the stream runs; only non-empty cross-package field declarations continue to the
        // returned list.
        List<String> fields = filterAndSortFields(relevantFieldsInElement(element))
                .map(field -> fieldToLocalDiffMethod(packageName, field))
                .peek(sourceAndFields -> source.append(sourceAndFields.getLeft()))
                .map(Pair::getRight)
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
        source.append("    return db.build();\n");
        return fields;
    }

    /**
     * Filter out static fields and sort the fields by name
     * If a field is annotated with {@link DiffInclude} than only fields annotated with that annotation will be included
     */
    private Stream<VariableElement> filterAndSortFields(Collection<VariableElement> fields) {
        // Example: fields a, @DiffInclude b and static c yield only b; with no DiffInclude they
        // yield a then b. The static filter runs after the include check, so even a static
        // DiffInclude field switches the type into include-only mode.
        boolean diffIncludePresent = fields.stream()
                .anyMatch(m -> m.getAnnotation(DiffInclude.class) != null);
        return fields.stream()
                .filter(field -> !diffIncludePresent || field.getAnnotation(DiffInclude.class) != null)
                .filter(field -> field.getModifiers().stream().noneMatch(Modifier.STATIC::equals))
                // Sort fields by name for a stable order
                .sorted(Comparator.comparing(e -> e.getSimpleName().toString()));
    }

    private void addInternalCallToMethod(StringBuilder source) {
        // The generated code needs the annotated type to declare diff taking the other instance
        // and returning DiffResult, otherwise the generated class does not compile.
        source.append("    return object.diff(other);");
    }

    /**
     * This method builds a method call that will calculate the diff for the given field.
     * It can be a primitive field, custom classes dependency a map/list or an enum.<br/>
     * Resulting in:<br/>
     * {@code db.append("methodName", object.methodName(), other.methodName());}
     * <p>
     *
     * @param packageName Current package name
     * @param field       Field to extract
     */
    private Pair<String, String> fieldToLocalDiffMethod(String packageName, VariableElement field) {
        TypeMirror returnType = field.asType();

        String methodName = field.getSimpleName().toString();

        // Handle primitive or immutable field
        if (isPrimitiveOrSimilar(returnType) || field.getAnnotation(DiffAtomic.class) != null ||
                field.getAnnotation(DiffReference.class) != null ||
                isCollectionOrMapOfPrimitive(returnType)) {
            // Primitive-like values, DiffAtomic and DiffReference fields, and collections or maps
            // of primitive-like values are appended directly under the field name, read through
            // the accessor DiffUtils.toMethodName derives; only primitive boolean sets its boolean
            // flag.
            return simpleAppend(field, methodName, DiffUtils.toMethodName(methodName, isBoolean(returnType)));
        }

        // Everything else, such as nested annotated types, enums and collections or maps of
        // objects, needs a dispatching call through some DiffFunctions.
        return diffMethodForComplexClass(packageName, field);
    }

    /**
     * Maps are judged by their value type only and collections by their element type; a raw type
     * yields no argument and counts as not primitive-like.
     */
    private boolean isCollectionOrMapOfPrimitive(TypeMirror returnType) {
        if (isMap(returnType)) {
            TypeMirror valueType = findErasure(returnType);
            return valueType != null && isPrimitiveOrSimilar(valueType);
        }
        TypeMirror elementType = isCollection(returnType) ? findErasure(returnType) : null;
        return elementType != null && isPrimitiveOrSimilar(elementType);
    }

    private Pair<String, String> simpleAppend(VariableElement field, String fieldName, String methodName) {
        // Turns the accessor name into calls on the generated method's object and other
        // parameters.
        return simpleAppend(field, fieldName, "object." + methodName + "()", "other." + methodName + "()");
    }

    private Pair<String, String> simpleAppend(VariableElement field, String fieldName,
                                              String firstArgumentExtractor, String secondArgumentExtractor) {
        // The right side is null because a direct append never needs a field for another package.
        return Pair.of("    db.append(\"" + fieldName + "\", "
                + appendKeyMethodExecution(firstArgumentExtractor, field) + ", "
                + appendKeyMethodExecution(secondArgumentExtractor, field) + ");\n", null);
    }

    private Pair<String, String> diffMethodForComplexClass(String packageName, VariableElement field) {
        String fieldName = field.getSimpleName().toString();
        // extractSpecificType strips a wildcard and may swap in the type named by defaultImpl, so
        // every later decision uses that concrete type.
        TypeMirror returnType = extractSpecificType(field.asType());
        String methodName = DiffUtils.toMethodName(fieldName, isBoolean(returnType));
        // The accessor is searched for only among the declaring class's own methods, by name
        // alone; one inherited from a supertype is not found and leads to the NOTE below with no
        // cast.
        Optional<ExecutableElement> method = ElementFilter.methodsIn(field.getEnclosingElement().getEnclosedElements()).stream()
                .filter(m -> m.getSimpleName().toString().equals(methodName))
                .findFirst();

        String cast = "";
        if (method.isPresent()) {
            TypeMirror methodReturnType = method.get().getReturnType();
            // A cast is emitted only when the accessor's declared return type differs from the
            // specific type, e.g. a getter returning Shape while defaultImpl names Circle gives a
            // cast to Circle's type name.
            if (!methodReturnType.equals(returnType)) {
                cast = "(" + returnType.toString() + ")";
            }
        }else {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE,
                    "Couldn't find method for field " + fieldName + " in class " +
                            field.getEnclosingElement().getSimpleName().toString() +
                            ". Not casting to method return type.");
        }

        // Support Enums by calling the method named by the annotation's typeMethod
        if (ElementKind.ENUM.equals(typeUtils.asElement(returnType).getKind())) {
            // The enum type is read for its GenerateDiffFunction typeMethod, and both sides
            // compare that method's result, with a null enum value replaced by the empty string.
            String enumMethod = typeUtils.asElement(returnType).getAnnotation(GenerateDiffFunction.class).typeMethod();
            return simpleAppend(field, fieldName,
                    "object." + methodName + "() == null ? \"\" : object." + methodName + "()." + enumMethod + "()",
                    "other." + methodName + "() == null ? \"\" : other." + methodName + "()." + enumMethod + "()");

        }
        StringBuilder diffMethod = new StringBuilder();
        diffMethod.append("\n    ").append("DiffUtils.appendDiffResult(db, \"").append(fieldName).append("\", ");
        String fieldToAdd;
        boolean isCollection = false;
        // The assignment inside the condition runs only when the type is not a map, so
        // isCollection stays false for maps and the map branch is chosen downstream.
        if (isMap(returnType) || (isCollection = isCollection(returnType))) {
            fieldToAdd = diffMethodForMapOrCollection(packageName, returnType, diffMethod, methodName, isCollection);
        } else {
            fieldToAdd = diffMethodForObjectOrPrimitive(packageName, returnType, diffMethod);
            // The getter values follow the class argument written by
            // diffMethodForObjectOrPrimitive, and the closing "));" ends both diffInternalClass
            // and appendDiffResult.
            diffMethod.append("\n        ").append(cast).append(" ").append("object.").append(methodName).append("()")
                    .append(", \n       ").append(cast).append(" ").append("other.").append(methodName).append("()")
                    .append("));\n");
        }
        // Left is the statement text for the method body; right is a field declaration for another
        // package's DiffFunctionsImpl, or null.
        return Pair.of(diffMethod.toString(), fieldToAdd);
    }

    private String appendKeyMethodExecution(String toWrap, VariableElement field) {
        DiffReference keyExtractorAnnotation = field.getAnnotation(DiffReference.class);
        if (keyExtractorAnnotation != null) {
            // With DiffReference only the referenced object's key is compared: a null value stays
            // null, otherwise the accessor of its DiffKey field is called, and for a collection
            // each element is mapped to its key and gathered into a list.
            String prefix = "Objects.isNull(" + toWrap + ") ? null : " + toWrap + ".";
            TypeMirror fieldType = field.asType();
            String methodName = DiffUtils.toMethodName(findKeyExtractorMethod(fieldType), false);
            if (isCollection(fieldType)) {
                return prefix + "stream()\n" +
                        "      .map(v -> v." + methodName + "())\n" +
                        "      .collect(Collectors.toList())";
            }
            return prefix + methodName + "()";
        }
        return toWrap;
    }

    /**
     * Primitive-like or same-package types dispatch through this generated instance with a simple
     * class literal; a type from another package dispatches through a field holding that package's
     * generated class, named by DiffUtils.toFieldName of the package name, with a fully qualified
     * class literal.
     */
    private String diffMethodForObjectOrPrimitive(String packageName, TypeMirror returnType, StringBuilder diffMethod) {
        Element returnTypeElement = typeUtils.asElement(returnType);
        diffMethod.append("\n        DiffUtils.diffInternalClass(");
        String newField = null;
        if (isPrimitiveOrSimilar(returnType) || packageName.equals(getPackageName(returnTypeElement))) {
            diffMethod.append("this,").append("\n        ")
                    .append(returnTypeElement.getSimpleName().toString()).append(".class, ");
        } else {
            String fieldName = DiffUtils.toFieldName(getPackageName(returnTypeElement));
            newField = fieldForPackage(fieldName, returnTypeElement);
            diffMethod.append(fieldName).append(",").append("\n        ")
                    .append(getPackageName(returnTypeElement)).append(".")
                    .append(returnTypeElement.getSimpleName().toString()).append(".class, ");
        }
        return newField;
    }

    private String diffMethodForMapOrCollection(String packageName, TypeMirror returnType, StringBuilder diffMethod,
                                                String methodName, boolean isCollection) {
        // findErasure gives a collection's element type or a map's value type, or null for a raw
        // type, in which case the class literal is Object.class and dispatch stays on this.
        TypeMirror erasureType = findErasure(returnType);
        TypeMirror extractedType = extractSpecificType(erasureType);
        String erasureName = "Object";
        String diffFunctions = "this";
        String newField = null;
        String cast = "";
        if (erasureType != null) {
            Element erasureTypeElement = typeUtils.asElement(removeWildcard(extractedType));
            // A non-primitive element type from another package is diffed by that package's
            // generated class, which is added as a field.
            if (!isPrimitiveOrSimilar(erasureType) && !packageName.equals(getPackageName(erasureTypeElement))) {
                diffFunctions = DiffUtils.toFieldName(getPackageName(erasureTypeElement));
                newField = fieldForPackage(diffFunctions, erasureTypeElement);
            }
            if (!erasureType.equals(extractedType)) {
                // The raw (Collection) or (Map) cast is added whenever the declared type argument
                // and the extracted type differ, as with a wildcard such as ? extends Item or a
                // defaultImpl replacement.
                cast = isCollection ? "(Collection)" : "(Map)";
            }
            erasureName = ((TypeElement) erasureTypeElement).getQualifiedName().toString();
        }

        diffMethod.append("\n        ").append("DiffUtils.diff").append(isCollection ? "Collection" : "Map").append("(")
                .append(diffFunctions).append(",\n        ")
                .append(erasureName);
        diffMethod.append(".class, ");
        if (isCollection) {
            // Collections also get a key function: for object elements the accessor of the element
            // type's DiffKey field, which throws FailWithError when none exists; for raw or
            // primitive-like elements, Object::toString.
            diffMethod.append((erasureType != null && !isPrimitiveOrSimilar(erasureType) ?
                    "v -> v." + DiffUtils.toMethodName(findKeyExtractorMethod(extractedType), false) + "(), " : "Object::toString, "));
        }
        diffMethod.append("\n        ").append(cast).append("object.").append(methodName).append("(),")
                .append(cast).append("other.").append(methodName).append("()").append("));\n");
        return newField;
    }

    private String fieldForPackage(String normalizedPackageName, Element element) {
        // Declares a field of the DiffFunctions interface initialized with the other package's
        // generated DiffFunctionsImpl by qualified name, so that package has to be generated as
        // well for this code to compile.
        return "private " + DiffFunctions.class.getSimpleName() + " " + normalizedPackageName + " = new " +
                getPackageName(element) + "." + DiffFunctions.class.getSimpleName() + "Impl();";
    }

    /**
     * Returns the type argument holding the contained values: index 0 for a collection, index 1
     * otherwise, so Map<String, Item> gives Item and List<Bar> gives Bar. Non-declared types and
     * types with too few arguments, such as raw ones, give null.
     */
    private TypeMirror findErasure(TypeMirror type) {
        if (!(type instanceof DeclaredType)) {
            return null;
        }
        DeclaredType declaredType = (DeclaredType) type;
        boolean isCollection = isCollection(declaredType);
        TypeMirror erasureType = null;
        if (declaredType.getTypeArguments().size() >= (isCollection ? 1 : 2)) {
            erasureType = declaredType.getTypeArguments().get(isCollection ? 0 : 1);
        }
        return erasureType;
    }

    private TypeMirror removeWildcard(TypeMirror type) {
        // For a wildcard the upper bound is used, so ? extends Item becomes Item; a wildcard with
        // no extends bound gives null, as getExtendsBound defines.
        return type.getKind() == TypeKind.WILDCARD ? ((WildcardType) type).getExtendsBound() : type;
    }

    private TypeMirror extractSpecificType(TypeMirror type) {
        if (type == null) {
            return null;
        }
        TypeMirror specificType = removeWildcard(type);
        // Finds GenerateDiffFunction on the type's element by comparing annotation type names and
        // reads defaultImpl only when written explicitly, since getElementValues omits defaults;
        // the named class is then resolved through elementUtils by its textual name. Without such
        // a value the wildcard-free type is returned.
        List<? extends AnnotationMirror> annotationMirrors = typeUtils.asElement(specificType).getAnnotationMirrors();
        return annotationMirrors.stream()
                .filter(a -> a.getAnnotationType().toString().equals(GenerateDiffFunction.class.getName()))
                .findFirst()
                .map(annotation -> annotation.getElementValues().entrySet().stream()
                        .filter(entry -> "defaultImpl".equals(entry.getKey().getSimpleName().toString()))
                        .map(Map.Entry::getValue)
                        .map(AnnotationValue::getValue)
                        .filter(val -> !val.equals(Object.class.getName()))
                        .findFirst()
                        .map(val -> elementUtils.getTypeElement(val.toString()).asType())
                        .orElse(specificType))
                .orElse(specificType);
    }

    private String findKeyExtractorMethod(TypeMirror type) {
        // The result is a field's name, not a method's: the first relevant field carrying DiffKey
        // on the type, or on a collection's element type after defaultImpl substitution; callers
        // turn it into an accessor through DiffUtils.toMethodName.
        TypeMirror extractedType = extractSpecificType(isCollection(type) ? findErasure(type) : type);
        Element keyExtractorType = typeUtils.asElement(extractedType);
        return relevantFieldsInElement(keyExtractorType).stream()
                .filter(field -> field.getAnnotation(DiffKey.class) != null)
                .map(method -> method.getSimpleName().toString())
                .findFirst()
                .orElseThrow(() -> new FailWithError("Classes that are referenced as List or by @" +
                        DiffReference.class.getSimpleName() + " must define a method with @" +
                        DiffKey.class.getSimpleName() + ". [" + type + "]", typeUtils.asElement(type)));
    }

    private String elementName(Element elem) {
        return elem.getSimpleName().toString();
    }

    /**
     * Take the type mirrors of all the fields in the element & it's super classes
     * Filter out fields annotated with DiffAtomic or DiffReference
     * And map all of them to their type
     */
    private Stream<TypeMirror> streamOfNotAtomicNotReferenceFieldsTypes(Element element) {
        // These are the field types whose values the generated code diffs through other generated
        // functions, which is why validation checks that each one has such a function.
        return relevantFieldsInElement(element).stream()
                .filter(varType -> varType.getAnnotation(DiffAtomic.class) == null)
                .filter(varType -> varType.getAnnotation(DiffReference.class) == null)
                .map(Element::asType);
    }

    private PackageElement getPackage(Element elem) {
        // Treats the direct enclosing element as the package, which holds for top-level types.
        return (PackageElement) elem.getEnclosingElement();
    }

    private String getPackageName(Element elem) {
        return getPackage(elem).getQualifiedName().toString();
    }

    private boolean isCollection(TypeMirror returnType) {
        // Assignability to Collection<?> matches every collection type, raw ones and subtypes such
        // as List or Set included, while a primitive type never matches.
        DeclaredType wildcardList = typeUtils.getDeclaredType(elementUtils.getTypeElement(Collection.class.getName()),
                typeUtils.getWildcardType(null, null));
        return typeUtils.isAssignable(returnType, wildcardList);
    }

    /**
     * Only primitive boolean counts, so a boxed Boolean field is passed to DiffUtils.toMethodName
     * with false.
     */
    private boolean isBoolean(TypeMirror returnType) {
        return returnType.getKind().equals(TypeKind.BOOLEAN);
    }

    private boolean isPrimitiveOrSimilar(TypeMirror returnType) {
        // For arrays, the component type is tested, so arrays of primitives or of the boxed types
        // are treated as primitive-like.
        TypeMirror typeToCheck = returnType.getKind() != TypeKind.ARRAY ?
                returnType : ((ArrayType) returnType).getComponentType();
        // The primitive-like set is the primitives plus exactly String, Long, Integer and Boolean,
        // compared by isSameType; arrays are judged by their component type one level deep, so
        // int[] qualifies and int[][] does not.
        return typeToCheck.getKind().isPrimitive() ||
                Stream.of(String.class, Long.class, Integer.class, Boolean.class)
                        .anyMatch(type -> isType(typeToCheck, type));
    }

    private boolean isMap(TypeMirror returnType) {
        // Same test as isCollection but against Map<?, ?>, so HashMap<K, V> and a raw Map both
        // match.
        DeclaredType wildcardMap = typeUtils.getDeclaredType(elementUtils.getTypeElement(Map.class.getName()),
                typeUtils.getWildcardType(null, null),
                typeUtils.getWildcardType(null, null));
        return typeUtils.isAssignable(returnType, wildcardMap);
    }

    private boolean isType(TypeMirror returnType, Class<?> c) {
        // Compares against the declared type of the class, so only the boxed form matches here;
        // primitives are caught separately through isPrimitive.
        return typeUtils.isSameType(returnType, elementUtils.getTypeElement(c.getName()).asType());
    }

    private void writeJavaSource(StringBuilder builder, CharSequence className) {
        try {
            // The Filer refuses to create the same type twice in one compilation by throwing
            // FilerException, an IOException, which lands below as an error message.
            JavaFileObject javaFileObject = processingEnv.getFiler().createSourceFile(className);
            Writer writer = javaFileObject.openWriter();
            writer.write(builder.toString());
            writer.close();
        } catch (IOException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                    "Couldn't write java source file to " + className + ". " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unchecked so it can leave validation or generation from inside stream lambdas; process
     * catches it and reports its message at element, which may be null.
     */
    private class FailWithError extends RuntimeException {
        private Element element;

        FailWithError(String message, Element element) {
            super(message);
            this.element = element;
        }
    }
}
