/*
 * Annotation processor that turns every class annotated with ResourceCode into entries of one
 * generated Java class per module. init reads the required moduleName option and the processing
 * utilities. process passes the annotated elements to processorRoute, which classifies each one as
 * an Activity or Fragment subclass, wraps it in a ResourceMeta and collects those with a non-empty
 * code in resourceMetaList. generatedGroup then writes a class implementing the type named by
 * Constant.IRESOURCE. Its loadInto fills a class-to-meta map with every collected entry, and its
 * loadRoute fills a code-to-class map with the Activity entries only.
 */
package com.rental.compiler.processor;

import com.brarolix.hkr.compiler.ResourceCode;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.utils.Constant;
import com.rental.compiler.utils.Log;
import com.rental.compiler.utils.Utils;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import static javax.lang.model.element.Modifier.PUBLIC;

@SupportedAnnotationTypes(Constant.ANNOTATION_TYPE_RESOURCE)
@SupportedOptions(Constant.ARGUMENTS_NAME)
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class ResourceProcessor extends AbstractProcessor {

    private Elements elementUtils;
    private Types typeUtils;
    private Filer filerUtils;
    private Log log;

    /**
     * Suffix of the generated class name, read from the moduleName processor option; init throws
     * when it is missing or empty.
     */
    private String moduleName;

    /**
     * Metas that passed codeVerify; generatedGroup walks it twice, once for each generated method.
     */
    private List<ResourceMeta> resourceMetaList = new ArrayList<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        log = Log.newLog(processingEnv.getMessager());
        elementUtils = processingEnv.getElementUtils();
        typeUtils = processingEnv.getTypeUtils();
        filerUtils = processingEnv.getFiler();
        Map<String, String> options = processingEnv.getOptions();
        if (!Utils.isEmpty(options)) {
            moduleName = options.get(Constant.ARGUMENTS_NAME);
        }
        // A missing or empty option aborts processing here, so every generated class name carries
        // a module suffix.
        if (Utils.isEmpty(moduleName)) {
            throw new RuntimeException("Not set processor moudleName option !");
        }
        log.i("init ResourceProcessor " + moduleName + " success !");
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnvironment) {
        // No supported annotation in this round, so return false and leave it unclaimed; otherwise
        // the method returns true even when no element carries ResourceCode.
        if (Utils.isEmpty(annotations)) return false;

        Set<? extends Element> resourceElements = roundEnvironment.getElementsAnnotatedWith(ResourceCode.class);
        if (!Utils.isEmpty(resourceElements)) {
            processorRoute(resourceElements);
        }
        return true;
    }

    private void processorRoute(Set<? extends Element> resourceElements) {
        TypeElement activity = elementUtils.getTypeElement(Constant.ACTIVITY);
        TypeElement fragment = elementUtils.getTypeElement(Constant.FRAGMENT);
        for (Element element : resourceElements) {
            TypeMirror typeMirror = element.asType();
            log.i("ResourceCode class:" + typeMirror.toString());
            ResourceCode resource = element.getAnnotation(ResourceCode.class);
            ResourceMeta routeMeta;
            // isSubtype also holds for the type itself, so a class whose type is exactly Activity
            // or Fragment is accepted; Activity is tested first.
            if (typeUtils.isSubtype(typeMirror, activity.asType())) {
                routeMeta = new ResourceMeta(ResourceMeta.Type.ACTIVITY, resource, element);
            } else if (typeUtils.isSubtype(typeMirror, fragment.asType())) {
                routeMeta = new ResourceMeta(ResourceMeta.Type.FRAGMENT, resource, element);
            } else {
                // Any other annotated element aborts the build with this exception, naming the
                // element.
                throw new RuntimeException("Just support Activity or IService ResourceCode: " + element);
            }
            // routes
            categories(routeMeta);
        }
        // The generated class is written after the loop, so it covers every element of this call
        // that passed codeVerify.
        TypeElement groupLoad = elementUtils.getTypeElement(Constant.IRESOURCE);
        // Generated group
        this.generatedGroup(groupLoad);
    }

    /**
     * Generates the resource table class implementing the given interface.
     */
    private void generatedGroup(TypeElement groupLoad) {
        // loadInto takes a Map keyed by raw Class with ResourceMeta values, named atlas, which the
        // generated statements below refer to.
        ParameterSpec rootParamSpec = ParameterSpec.builder(ParameterizedTypeName.get(
                ClassName.get(Map.class),
                ClassName.get(Class.class),
                ClassName.get(ResourceMeta.class)), "atlas").build();

        // Build method : 'loadInto'
        MethodSpec.Builder loadIntoMethodOfRootBuilder = MethodSpec.methodBuilder(Constant.METHOD_LOAD_INTO)
                .addAnnotation(Override.class)
                .addModifiers(PUBLIC)
                .addParameter(rootParamSpec);

        for (ResourceMeta resourceMeta : resourceMetaList) {
            // Example: an Activity class FooActivity with code "A1" yields
            // atlas.put(FooActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "A1", e,
            // b)), where $S quotes the code and e and b are the enable and autoBrowse values
            // written as literal text.
            loadIntoMethodOfRootBuilder.addStatement(
                    "atlas.put($T.class,$T.build($T.$L,$S,$L,$L))",
                    ClassName.get((TypeElement) resourceMeta.getElement()),
                    ClassName.get(ResourceMeta.class),
                    ClassName.get(ResourceMeta.Type.class),
                    resourceMeta.getType(),
                    resourceMeta.getCode(),
                    resourceMeta.getEnable(),
                    resourceMeta.getAutoBrowse()
            );
        }

        // loadRoute takes a Map from route code String to Class, named routes.
        ParameterSpec routeParamSpec = ParameterSpec.builder(ParameterizedTypeName.get(
                ClassName.get(Map.class),
                ClassName.get(String.class),
                ClassName.get(Class.class)), "routes").build();
        // Build method : 'loadRoute'
        MethodSpec.Builder loadRouteBuilder = MethodSpec.methodBuilder(Constant.METHOD_LOAD_ROUTE)
                .addAnnotation(Override.class)
                .addModifiers(PUBLIC)
                .addParameter(routeParamSpec);

        for (ResourceMeta routeMeta : resourceMetaList) {
            // Fragment metas are skipped, so a Fragment is reachable only through loadInto; two
            // Activities with the same code emit two put statements, and with a standard Map the
            // later one wins.
            if (routeMeta.getType() != ResourceMeta.Type.ACTIVITY) continue;
            loadRouteBuilder.addStatement(
                    "routes.put($S,$T.class)",
                    routeMeta.getCode(),
                    ClassName.get((TypeElement) routeMeta.getElement())
            );
        }


        // Write route root to disk
        JavaFile javaFile = JavaFile.builder(Constant.PACKAGE_OF_GENERATE_FILE,
                TypeSpec.classBuilder(Constant.NAME_OF_TABLE + "_" + moduleName)
                        .addSuperinterface(ClassName.get(groupLoad))
                        .addModifiers(PUBLIC)
                        .addMethod(loadIntoMethodOfRootBuilder.build())
                        .addMethod(loadRouteBuilder.build())
                        .build()).build();

        // A write failure is rethrown unchecked with the class name, which fails compilation.
        try {
            javaFile.writeTo(filerUtils);
        } catch (IOException e) {
            throw new RuntimeException("Generate resource table " + Constant.NAME_OF_TABLE + "_" + moduleName + " failed !", e);
        }
    }

    /**
     * Collects metas that carry a valid code.
     *
     * @param routeMeta metas.
     */
    private void categories(ResourceMeta routeMeta) {
        // Metas whose code Utils.isEmpty reports as empty are logged and left out of both
        // generated methods.
        if (codeVerify(routeMeta)) {
            log.i("code : " + routeMeta.getCode());
            if (Utils.isEmpty(resourceMetaList)) {
                resourceMetaList = new ArrayList<>();
            }
            resourceMetaList.add(routeMeta);
        } else {
            log.i("code info error:" + routeMeta.getCode());
        }
    }

    private boolean codeVerify(ResourceMeta meta) {
        return !Utils.isEmpty(meta.getCode());
    }
}
