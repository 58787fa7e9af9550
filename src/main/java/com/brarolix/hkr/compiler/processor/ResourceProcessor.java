/*
 * Annotation processor that turns the classes marked @ResourceCode into one generated table class
 * per module at compile time. init requires the moduleName option. process passes the annotated
 * elements to processorRoute, which wraps each one as a ResourceMeta of type ACTIVITY or FRAGMENT
 * and keeps those with a non-empty code in resourceMetaList. generatedGroup then writes an
 * IResource implementation: its loadInto registers every kept meta by target class, and its
 * loadRoute maps codes to activity classes only. A missing option, an unsupported element type or
 * a failed write stops compilation with a RuntimeException.
 */
package com.brarolix.hkr.compiler.processor;

import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.hkr.compiler.modle.ResourceMeta;
import com.brarolix.hkr.compiler.utils.Constant;
import com.brarolix.hkr.compiler.utils.Log;
import com.brarolix.hkr.compiler.utils.Utils;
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
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

@SupportedOptions({Constant.ARGUMENTS_NAME})
@SupportedSourceVersion(SourceVersion.RELEASE_7)
@SupportedAnnotationTypes({Constant.ANNOTATION_TYPE_RESOURCE})
public class ResourceProcessor extends AbstractProcessor {
    private Log log;
    private Filer filerUtils;
    private Types typeUtils;
    private Elements elementUtils;

    // Becomes the suffix of the generated class name in a fixed package, so each module needs its
    // own value to avoid two classes with the same name.
    private String moduleName;
    // Holds the metas that passed codeVerify, in the order the round returned them; generatedGroup
    // emits one loadInto statement per entry.
    private List<ResourceMeta> resourceMetaList = new ArrayList<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        log = Log.newLog(processingEnv.getMessager());
        elementUtils = processingEnv.getElementUtils();
        typeUtils = processingEnv.getTypeUtils();
        filerUtils = processingEnv.getFiler();

        // The key is Constant.ARGUMENTS_NAME, so the build must pass it as a processor option,
        // e.g. moduleName=invoice.
        Map<String, String> options = processingEnv.getOptions();
        if (!Utils.isEmpty(options)) {
            moduleName = options.get(Constant.ARGUMENTS_NAME);
        }
        if (Utils.isEmpty(moduleName)) {
            throw new RuntimeException("Not set processor moudleName option !");
        }

        log.i("init ResourceProcessor " + moduleName + " success !");
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // A round with no supported annotation returns false, so generation runs only in a round
        // that carries @ResourceCode types; returning true below claims the annotation.
        if (Utils.isEmpty(annotations)) return false;
        Set<? extends Element> resources = roundEnv.getElementsAnnotatedWith(ResourceCode.class);
        if (Utils.isEmpty(resources)) return true;
        processorRoute(resources);
        return true;
    }

    private void processorRoute(Set<? extends Element> resources) {
        // getTypeElement gives null when the class is not on the compile classpath, so both types
        // must resolve for the subtype checks below.
        TypeElement activityElement = elementUtils.getTypeElement(Constant.ACTIVITY);
        TypeElement fragmentElement = elementUtils.getTypeElement(Constant.FRAGMENT);
        for (Element resource : resources) {
            TypeMirror typeMirror = resource.asType();
            log.i("ResourceCode class:" + typeMirror.toString());
            ResourceCode annotation = resource.getAnnotation(ResourceCode.class);
            ResourceMeta meta;
            // The Activity test runs first; an element that is a subtype of neither type stops the
            // build.
            if (typeUtils.isSubtype(typeMirror, activityElement.asType())) {   // Verify that the @ResourceCode type activity
                meta = new ResourceMeta(ResourceMeta.Type.ACTIVITY, annotation, resource);
            } else if (typeUtils.isSubtype(typeMirror, fragmentElement.asType())) {
                meta = new ResourceMeta(ResourceMeta.Type.FRAGMENT, annotation, resource);
            } else {
                throw new RuntimeException("Just support Activity or IService ResourceCode: " + resource);
            }

            // An element with an empty code is logged and dropped here; the build does not fail.
            categories(meta);
        }

        // Generate groups
        TypeElement type_resourceTabel = elementUtils.getTypeElement(Constant.IRESOURCE);
        // Runs once after the loop, so every meta from the round ends up in a single generated
        // class.
        generatedGroup(type_resourceTabel);
    }

    /**
     * Generate resource table
     */
    private void generatedGroup(TypeElement type_IResource) {
        // Build all dispersed resources into map by module
        ParameterSpec resourceMapSpec = ParameterSpec.builder(ParameterizedTypeName.get(
                ClassName.get(Map.class),     // Map
                ClassName.get(Class.class),   // Map<Class, ...>
                ClassName.get(ResourceMeta.class)
        ), "atlas").build();

        // The parameter is named atlas because the literal statement text below refers to that
        // name.
        MethodSpec.Builder loadIntoMethod = MethodSpec.methodBuilder(Constant.METHOD_LOAD_INTO)       // Build method : loadInto(Map<Class, ResourceMeta> atlas)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(resourceMapSpec);

        // For a meta of type ACTIVITY, code "1010001000" and both flags true, this emits
        // atlas.put(InvoiceActivity.class,ResourceMeta.build(ResourceMeta.Type.ACTIVITY,"1010001000",true,true)).
        // $S quotes the code and $L writes the enum name and the booleans as they are. The cast to
        // TypeElement holds because @ResourceCode targets types only.
        for (ResourceMeta meta : resourceMetaList) {
            loadIntoMethod.addStatement(          // Generate content in method，atlas.put(Target.class,ResourceMeta.build(...));
                    "atlas.put($T.class,$T.build($T.$L,$S,$L,$L))",
                    ClassName.get((TypeElement) meta.getElement()),
                    ClassName.get(ResourceMeta.class),
                    ClassName.get(ResourceMeta.Type.class),
                    meta.getType(),
                    meta.getCode(),
                    meta.getEnable(),
                    meta.getAutoBrowse()
            );
        }

        ParameterSpec routeMapSpec = ParameterSpec.builder(ParameterizedTypeName.get(
                ClassName.get(Map.class),     // Map
                ClassName.get(String.class),  // Map<String, ...>
                ClassName.get(Class.class)   // Map<String, Class>
        ), "routes").build();

        MethodSpec.Builder loadRouteMethod = MethodSpec.methodBuilder(Constant.METHOD_LOAD_ROUTE)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(routeMapSpec);

        for (ResourceMeta meta : resourceMetaList) {
            // Only activities become routes; fragments appear only in loadInto. Example:
            // routes.put("1010001000",InvoiceActivity.class).
            if (meta.getType() !=ResourceMeta.Type.ACTIVITY) continue;
            loadRouteMethod.addStatement("routes.put($S,$T.class)",meta.getCode(), ClassName.get((TypeElement) meta.getElement()));
        }

        // Generate an table file based on module name and table name
        // just like ResourceTable_Module1 implement IResource
        String className = Constant.NAME_OF_TABLE + "_" + moduleName;
        // For module invoice this writes public class ResourceTable_invoice into
        // com.welrimex.resource.apt. The class implements the interface resolved from
        // Constant.IRESOURCE.
        JavaFile javaFile = JavaFile.builder(Constant.PACKAGE_OF_GENERATE_FILE,
                TypeSpec.classBuilder(className)
                        .addSuperinterface(ClassName.get(type_IResource))
                        .addModifiers(Modifier.PUBLIC)
                        .addMethod(loadIntoMethod
                                .build())
                        .addMethod(loadRouteMethod.build())
                        .build()).build();
        // Any IOException from the Filer becomes a build failure naming the class. This includes
        // the Filer refusing to recreate a file already written in this compilation.
        try {
            javaFile.writeTo(filerUtils);
        } catch (IOException e) {
            throw new RuntimeException("Generate resource table " + className + " failed !", e);
        }
    }

    private void categories(ResourceMeta routeMeta) {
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


    // A code counts as valid only when Utils.isEmpty reports it non-empty, so a class that leaves
    // code at the annotation default is excluded from the table.
    private boolean codeVerify(ResourceMeta resourceMeta) {
        return !Utils.isEmpty(resourceMeta.getCode());
    }

}
